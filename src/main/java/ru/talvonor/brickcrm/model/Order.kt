package ru.talvonor.brickcrm.model

import java.math.BigDecimal
import java.util.Date

/** Лид/сделка */
data class Order(
    /** id лида/сделки */
    val id: Long,
    /** Услуга */
    val service: OrderService,
    /** Бюджет */
    val estimate: BigDecimal?,
    /** Суть проблемы */
    val description: String?,
    /** Контакт */
    val contact: OrderContact?,
    /** Статус лида/сделки */
    val status: OrderStatus,
    /** Дата создания */
    val created: Date,
    /** Дата создания (строка) */
    val createdStr: String,
    /** Дата последнего обновления */
    val updated: Date?,
    /** Дата последнего обновления (строка) */
    val updatedStr: String?,
    /** Сотрудник, который создал лид/сделку */
    val author: Member?,
    /** Название лида/сделки */
    val name: String? = null
) {

    /**
     * Derived from the status once, at construction. Because it sits outside the constructor,
     * equals and hashCode ignore it, and copy() recomputes it from the new status.
     */
    val type: OrderType = when(status.type) {
        // Only SUCCESS makes a deal. Every other status type, including any added later, falls
        // back to LEAD.
        OrderStatus.Type.SUCCESS -> OrderType.DEAL
        else -> OrderType.LEAD
    }

    enum class OrderType { LEAD, DEAL }

}
