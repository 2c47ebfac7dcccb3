/*
 * One feed entry with a date, an optional linked lead and contact, a title, text, attachments and
 * one of three fixed text colours.
 */
package ru.talvonor.brickcrm.model

import java.util.Date

data class FeedItem(
        val id: Long,
        val date: Date,
        val leadId: Long?,
        val contact: OrderContact?,
        val title: String,
        val text: String,
        val textColor: TextColor,
        val attachments: List<Attachment>,
        val leadName: String
) {

    enum class TextColor {
        NORMAL, GREEN, RED
    }

}
