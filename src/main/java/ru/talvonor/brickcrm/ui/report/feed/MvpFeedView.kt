/*
 * Contract the feed presenter uses to push feed items and notifications; a null list shows as
 * empty.
 */
package ru.talvonor.brickcrm.ui.report.feed

import ru.talvonor.brickcrm.model.FeedItem
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

interface MvpFeedView : MvpView {

    fun setFeedItems(feedItems: List<FeedItem>?)

    fun setFeedNotifs(feedNotifs: List<FeedNotif>?)
}
