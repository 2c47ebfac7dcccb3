/*
 * Summarises an order by status and creation time; update time and contact may be null, unlike
 * creation time.
 */
package ru.talvonor.brickcrm.model

import java.util.Date

data class OrderShortInfo(
    val id: Long,
    val status: OrderStatus,
    val created: Date,
    val createdStr: String,
    val updated: Date?,
    val updatedStr: String?,
    val contact: OrderContact?,
    val leadName: String
)
