/*
 * Holds a contact type's id and name; data class equality compares both.
 */
package ru.talvonor.brickcrm.model

data class OrderContactType(
    val id: Long,
    val name: String
)
