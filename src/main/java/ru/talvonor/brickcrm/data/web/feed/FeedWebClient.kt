/*
 * Turns feed, balance and statistics requests into model objects: the FeedApi service is created
 * once from the RetrofitHelper, and each method builds a call with the inherited token, passes it
 * to execute and converts the returned DTO with its to-model function.
 */
package ru.talvonor.brickcrm.data.web.feed

import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.base.BaseWebClient
import ru.talvonor.brickcrm.data.web.dto.toFeed
import ru.talvonor.brickcrm.model.Balance
import ru.talvonor.brickcrm.model.Feed
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.model.OrderStats

class FeedWebClient(retrofitHelper: RetrofitHelper) : BaseWebClient(retrofitHelper) {

    private val feedApi = retrofitHelper.createService(FeedApi::class.java)

    fun loadBalance(): Balance {
        val call = feedApi.getBalance(token)
        // A null result from execute throws a NullPointerException here, so this returns a
        // Balance or throws, never null.
        return execute(call).toBalance()
    }

    fun loadOrderStats(): OrderStats {
        val call = feedApi.getStats(token)
        return execute(call).toOrderStats()
    }

    fun loadFeed(): Feed {
        val call = feedApi.getFeed(token)
        return execute(call).toFeed()
    }

    /**
     * The reply payload is ignored; a caller learns of a failure only if execute raises one.
     */
    fun closeFeedNotif(feedNotif: FeedNotif) {
        val call = feedApi.closeFeedNotif(token, feedNotif.id)
        execute(call)
    }
}
