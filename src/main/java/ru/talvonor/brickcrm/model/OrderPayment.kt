/*
 * Keeps the amount as BigDecimal; data class equality uses BigDecimal.equals, so payments of 1.0
 * and 1.00 are unequal.
 */
package ru.talvonor.brickcrm.model

import java.math.BigDecimal
import java.util.Date

data class OrderPayment(
    val id: Long,
    val amount: BigDecimal,
    val date: Date,
    val dateStr: String,
    val partner: Member?,
    val comment: String?
)
