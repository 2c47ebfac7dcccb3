/*
 * Attention texts that toFeedNotif copies into a FeedNotif; only the body text may be null.
 */
package ru.talvonor.brickcrm.data.web.dto

data class DtoFeedItemAttentionText(
    val caption: String,
    val text: String?,
    val boldText: String
)
