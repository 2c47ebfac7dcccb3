/*
 * Converts a server tag to OrderTag, parsing its optional color string into an Int.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderTag

data class DtoTag (
    val id: Long,
    val title: String,
    val color: String?
) {
    fun toOrderTag(): OrderTag{
        return OrderTag(
            id, title, color?.toInt()
        )
    }
}
