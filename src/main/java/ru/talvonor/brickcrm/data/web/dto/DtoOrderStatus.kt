/*
 * Converts a web status with a numeric type code into the OrderStatus model.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderStatus

data class DtoOrderStatus(val name: String, val type: Int) {

    fun toOrderStatus(reason: String? = null): OrderStatus {
        // Any code other than 0, 1 or 2, such as 5, falls back to IN_PROGRESS.
        val typeEnum = when (type) {
            0 -> OrderStatus.Type.FAIL
            1 -> OrderStatus.Type.IN_PROGRESS
            2 -> OrderStatus.Type.SUCCESS
            else -> OrderStatus.Type.IN_PROGRESS
        }
        return OrderStatus(name, reason, typeEnum)
    }
}
