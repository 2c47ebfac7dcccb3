/*
 * Describes an order field by id, name, integer type, integer order and a removed flag.
 */
package ru.talvonor.brickcrm.model

data class OrderField(
    val id: Long,
    val name: String,
    val type: Int,
    val order: Int,
    val removed: Boolean
)
