/*
 * Maps a web partner to OrderPartner, turning a missing name or surname into an empty string.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderPartner

data class DtoPartner(val id: Long, val name: String? = null, val surname: String? = null) {
    fun toOrderPartner(): OrderPartner {
        return OrderPartner(id, name ?: "", surname ?: "")
    }
}
