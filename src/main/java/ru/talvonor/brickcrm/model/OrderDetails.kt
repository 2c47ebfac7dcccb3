/*
 * Groups an order with its notes and its client and partner payments; each list may be null.
 */
package ru.talvonor.brickcrm.model

data class OrderDetails(
    val order: Order,
    val notes: List<OrderNote>?,
    val clientPayments: List<OrderPayment>?,
    val partnerPayments: List<OrderPayment>?
)
