package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderNote

/**
 * DTO for order note with date, time and files data.
 */
data class DtoOrderNote(
    val id: Long,
    val datetime: DtoDatetime,
    val datetimeStr: String,
    val author: DtoMember?,
    val text: String,
    val leadFileList: List<DtoFileAttachment>?
) {

    /**
     * Convert `DtoOrderNote` to domain `OrderNote`.
     */
    fun toOrderNote(): OrderNote {
        // A null file list becomes an empty list, so attachmentList is never null. A missing
        // author stays null.
        return OrderNote(
            id = id,
            text = text,
            date = datetime.toDate(),
            dateStr = datetimeStr,
            attachments = leadFileList?.map { it.toAttachment() } ?: emptyList(),
            author = author?.toMember()
        )
    }
}
