/*
 * Maps an order from the web layer into the domain Order, delegating nested parts to their own
 * converters and the timestamps to toDate.
 */
package ru.talvonor.brickcrm.data.web.dto

import java.math.BigDecimal

import ru.talvonor.brickcrm.model.Order

/**
 * DTO for order data.
 */
data class DtoOrder(
    val id: Long,
    val product: DtoService,
    val sum: BigDecimal?,
    val description: String?,
    val leadStatus: DtoOrderStatus,
    val leadFailure: DtoOrderFailure?,
    val createDatetime: Long,
    val createDatetimeStr: String,
    val lastModified: Long?,
    val lastModifiedStr: String?,
    val contact: DtoContact?,
    val author: DtoMember?,
    val name: String? = null
) {

    /**
     * Holds only a failure name; toOrder passes it, or null when leadFailure is absent, to
     * toOrderStatus.
     */
    data class DtoOrderFailure(
        val name: String
    )

    /**
     * Convert `DtoOrder` to domain order.
     */
    fun toOrder(): Order {
        /**
         * Renames product to service and sum to estimate; nullable contact, lastModified and
         * author stay null.
         */
        return Order(
            id = id,
            service = product.toOrderService(),
            estimate = sum,
            description = description,
            contact = contact?.toOrderContact(),
            status = leadStatus.toOrderStatus(leadFailure?.name),
            created = createDatetime.toDate(),
            createdStr = createDatetimeStr,
            updated = lastModified?.toDate(),
            updatedStr = lastModifiedStr,
            author = author?.toMember(),
            name = name
        )
    }
}
