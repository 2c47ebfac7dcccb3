/*
 * Contact payload mapped to OrderContact; the nested organization is flattened to its name, null
 * when org is absent.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderContact

data class DtoContact(
    val id: Long,
    val name: String,
    val surname: String?,
    val org: Org?
) {

    data class Org(val name: String)

    fun toOrderContact(): OrderContact =
        OrderContact(id = id, name = name, surname = surname, orgName = org?.name)
}
