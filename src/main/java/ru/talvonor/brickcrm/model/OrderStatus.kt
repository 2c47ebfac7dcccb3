/*
 * Describes an order status: its name, optional decline reason and outcome type.
 */
package ru.talvonor.brickcrm.model

/**
 * Статус заявки
 */
data class OrderStatus(
    val name: String,
    val declineReason: String? = null,
    val type: Type
) {
    /**
     * Тип статуса
     */
    enum class Type {
        SUCCESS, FAIL, IN_PROGRESS
    }
}
