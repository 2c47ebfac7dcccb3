/*
 * Repository for the feed, the balance and the order statistics, each loaded through FeedWebClient
 * and kept in its own cache. It also has a call that dismisses a feed notice. At construction the
 * instance registers itself with LogOutHandler as a CachingRepo.
 */
package ru.talvonor.brickcrm.data.repo

import io.reactivex.disposables.Disposable
import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient
import ru.talvonor.brickcrm.model.Balance
import ru.talvonor.brickcrm.model.Feed
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.model.OrderStats
import ru.talvonor.brickcrm.utils.DataLoadingListener

class FeedRepo(private val feedWebClient: FeedWebClient, logOutHandler: LogOutHandler) : BaseRepo() {

    init {
        logOutHandler.registerCachingRepo(this)
    }

    private val feedCache = createCache<Feed>()
    private val balanceCache = createCache<Balance>()
    private val statsCache = createCache<OrderStats>()

    /**
     * With forceUpdate false, a stored feed is returned without a network call.
     */
    fun loadFeed(forceUpdate: Boolean, listener: DataLoadingListener<Feed>): Disposable? {
        return load(forceUpdate, feedCache, listener) { feedWebClient.loadFeed() }
    }

    fun closeFeedNotif(feedNotif: FeedNotif, listener: DataLoadingListener<Unit>): Disposable? {
        // The cached feed loses the notice right away, before the server call and whatever its
        // outcome. Every notice sharing that id is removed.
        feedCache.onCache {
            val notifs: List<FeedNotif> = it.notifs.filterNot { it.id == feedNotif.id }
            Feed(it.items, notifs)
        }

        // Uses the uncached load, so the Unit result is never stored.
        return load(listener) { feedWebClient.closeFeedNotif(feedNotif) }
    }

    fun loadBalance(forceUpdate: Boolean, listener: DataLoadingListener<Balance>): Disposable? {
        return load(forceUpdate, balanceCache, listener) { feedWebClient.loadBalance() }
    }

    fun loadStats(forceUpdate: Boolean, listener: DataLoadingListener<OrderStats>): Disposable? {
        return load(forceUpdate, statsCache, listener) { feedWebClient.loadOrderStats() }
    }
}
