package ru.talvonor.brickcrm.model

/**
 * Источник заявки
 */
data class OrderSource(
    val id: Long,
    val name: String
)
