/*
 * Holds an order service's id and name; equality compares both fields.
 */
package ru.talvonor.brickcrm.model

data class OrderService(
    val id: Long,
    val name: String
)
