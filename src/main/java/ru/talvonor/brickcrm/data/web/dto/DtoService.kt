/*
 * Maps a web service to OrderService, and the order field is not carried over.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderService

data class DtoService(val id: Long, val name: String, val order: Int) {
    fun toOrderService(): OrderService {
        return OrderService(id, name)
    }
}
