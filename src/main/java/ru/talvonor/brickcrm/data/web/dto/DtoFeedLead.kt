/*
 * Lead reference on a feed entry; toFeedItem takes its id and contact, and uses an empty name when
 * name is null.
 */
package ru.talvonor.brickcrm.data.web.dto

data class DtoFeedLead(
    val id: Long,
    val contact: DtoContact?,
    val name: String?
)
