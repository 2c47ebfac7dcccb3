/*
 * Maps one feed entry to domain models. Each entry always yields a FeedItem, and it also yields a
 * FeedNotif when it is flagged for attention and carries attention text.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.FeedItem
import ru.talvonor.brickcrm.model.FeedNotif

data class DtoFeedItem(
    val id: Long,
    val dateMills: Long,
    val lead: DtoFeedLead?,
    val type: Int,
    val typeStr: String,
    val text: String?,
    val statusTypeStr: String?,
    val needAttention: Boolean,
    val needAttentionText: DtoFeedItemAttentionText?,
    val noteFiles: List<DtoFileAttachment>?
) {
    /**
     * Returns null unless needAttention is true and needAttentionText is present. A missing body
     * text becomes an empty string.
     */
    fun toFeedNotif(): FeedNotif? = if (needAttention && needAttentionText != null) {
        FeedNotif(
            id,
            dateMills.toDate(),
            lead?.id,
            needAttentionText.caption,
            needAttentionText.text ?: "",
            needAttentionText.boldText
        )
    } else {
        null
    }

    /**
     * A missing lead gives a null id and contact and an empty name, missing files give an empty
     * list, and missing text gives an empty string. For example, type 1 with "green-text" gives
     * GREEN, while type 2 with "red-text" stays NORMAL.
     */
    fun toFeedItem(): FeedItem =
        FeedItem(
            id,
            dateMills.toDate(),
            lead?.id,
            lead?.contact?.toOrderContact(),
            typeStr,
            text ?: "",
            // only status entries (type 1) get a colour
            if (type == 1) when (statusTypeStr) {
                "red-text" -> FeedItem.TextColor.RED
                "green-text" -> FeedItem.TextColor.GREEN
                else -> FeedItem.TextColor.NORMAL
            } else FeedItem.TextColor.NORMAL,
            noteFiles?.map { it.toAttachment() }.orEmpty(),
            lead?.name ?: ""
        )
}
