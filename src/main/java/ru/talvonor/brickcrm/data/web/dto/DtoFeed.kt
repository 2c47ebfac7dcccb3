/*
 * Builds a Feed from every entry's item plus any notifications the entries yield.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.Feed

fun List<DtoFeedItem>.toFeed(): Feed = Feed(
    map { it.toFeedItem() },
    mapNotNull { it.toFeedNotif() }
)
