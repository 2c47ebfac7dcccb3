package ru.talvonor.brickcrm.model

/**
 * Статистика по заявкам
 */
data class OrderStats(
    /**
     * Успешных сделок
     */
    val deals: Int,

    /**
     * Отказов
     */
    val declines: Int,

    /**
     * Заявок в работе
     */
    val inProgress: Int
) {
    /**
     * Всего заявок
     */
    val total: Int = deals + declines + inProgress
}
