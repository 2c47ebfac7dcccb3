package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.Attachment

/**
 * DTO for attachment data.
 */
data class DtoFileAttachment(
    val id: Long,
    val filename: String,
    val friendlyFilename: String
) {

    /**
     * Convert `DtoFileAttachment` to domain version of attachment - `Attachment`.
     */
    fun toAttachment(): Attachment {
        // The server's filename becomes the url and the friendly name becomes the displayed name.
        return Attachment(id = id, name = friendlyFilename, url = filename)
    }
}
