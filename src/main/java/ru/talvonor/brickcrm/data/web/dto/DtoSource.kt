/*
 * Copies a web source's id and name into an OrderSource model.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderSource

data class DtoSource(val id: Long, val name: String) {
    fun toOrderSource(): OrderSource {
        return OrderSource(id, name)
    }
}
