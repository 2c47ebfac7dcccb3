/*
 * Contact type payload copied field for field into OrderContactType.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderContactType

data class DtoContactType(
    val id: Long,
    val name: String
) {
    fun toOrderContactType(): OrderContactType = OrderContactType(id = id, name = name)
}
