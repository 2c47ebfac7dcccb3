/*
 * Maps a web order summary to the OrderShortInfo model, converting its status, timestamps and
 * optional contact.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderShortInfo

data class DtoOrderShort(
        val id: Long,
        val leadStatus: DtoOrderStatus,
        val createDatetime: Long,
        val createDatetimeStr: String,
        val lastModified: Long?,
        val lastModifiedStr: String?,
        val contact: DtoContact?,
        val name: String?) {
    fun toOrderShortInfo(): OrderShortInfo {
        // A null lastModified or contact passes through as null, and a null name becomes an empty
        // string.
        return OrderShortInfo(id, leadStatus.toOrderStatus(), createDatetime.toDate(), createDatetimeStr,
                lastModified?.toDate(), lastModifiedStr,
                contact?.toOrderContact(), name ?: "")
    }
}
