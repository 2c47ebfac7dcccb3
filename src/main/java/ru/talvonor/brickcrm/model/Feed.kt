/*
 * Pairs a feed's list of items with its separate list of notifications.
 */
package ru.talvonor.brickcrm.model

data class Feed(val items: List<FeedItem>, val notifs: List<FeedNotif>)
