/*
 * Maps a web payment record to the OrderPayment model, converting the nested partner when one is
 * present.
 */
package ru.talvonor.brickcrm.data.web.dto

import java.math.BigDecimal

import ru.talvonor.brickcrm.model.OrderPayment

data class DtoOrderPayment(
        val id: Long,
        val sum: BigDecimal,
        val comment: String?,
        val dateStr: String,
        val dateRUStr: String,
        val partner: DtoMember?,
        val utcdate: Long
) {
    fun toOrderPayment(): OrderPayment {
        // The date is built from utcdate, and dateStr is not passed on.
        return OrderPayment(id, sum, utcdate.toDate(), dateRUStr, partner?.toMember(), comment)
    }
}
