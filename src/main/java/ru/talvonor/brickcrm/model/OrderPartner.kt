/*
 * Holds a partner's id, name and surname; equality compares all three.
 */
package ru.talvonor.brickcrm.model

data class OrderPartner(
    val id: Long,
    val name: String,
    val surname: String
)
