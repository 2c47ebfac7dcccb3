/*
 * Loads the feed from FeedRepo on attach, and with forceUpdate set on refresh. Each result is
 * split into items and notifications for the view. After a notification is closed, the feed is
 * reloaded without forcing.
 */
package ru.talvonor.brickcrm.ui.report.feed

import ru.talvonor.brickcrm.data.repo.FeedRepo
import ru.talvonor.brickcrm.model.Feed
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

class MvpFeedPresenter(private val feedRepo: FeedRepo) : MvpPresenter<MvpFeedView>() {

    override fun onAttach() {
        load(false)
    }

    fun onRefresh() {
        load(true)
    }

    /**
     * FeedRepo drops the notification from the cached feed, so the reload shows the feed without
     * it.
     */
    fun onFeedNotifClose(feedNotif: FeedNotif) {
        disp(feedRepo.closeFeedNotif(feedNotif, listener<Unit>({ load(false) })))
    }

    private fun load(forceUpdate: Boolean) {
        // Items and notifications are taken from the same Feed, so both lists reflect one load.
        disp(feedRepo.loadFeed(forceUpdate, listener<Feed>({
            view?.setFeedItems(it.items)
            view?.setFeedNotifs(it.notifs)
        })))
    }
}
