/*
 * Feed notification with an optional lead link, a title, plain text and separate bold text.
 */
package ru.talvonor.brickcrm.model

import java.util.Date

data class FeedNotif(
        val id: Long,
        val date: Date,
        val leadId: Long?,
        val title: String,
        val text: String,
        val boldText: String
)
