/*
 * Retrofit endpoints for the activity feed, balance and partner statistics; each takes the token
 * as a query parameter and returns an unexecuted Call of a WebResponse.
 */
package ru.talvonor.brickcrm.data.web.feed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.talvonor.brickcrm.data.web.base.WebResponse
import ru.talvonor.brickcrm.data.web.dto.DtoBalance
import ru.talvonor.brickcrm.data.web.dto.DtoFeedItem
import ru.talvonor.brickcrm.data.web.dto.DtoStats

interface FeedApi {

    @GET("rest/activityFeed")
    fun getFeed(@Query("token") token: String): Call<WebResponse<List<DtoFeedItem>>>

    /**
     * Same path as getFeed, told apart by POST; the item id goes in the query, not in a body.
     */
    @POST("rest/activityFeed")
    fun closeFeedNotif(
        @Query("token") token: String,
        @Query("id") id: Long
    ): Call<WebResponse<Unit>>

    @GET("rest/balance")
    fun getBalance(@Query("token") token: String): Call<WebResponse<DtoBalance>>

    @GET("rest/partnerStatistic")
    fun getStats(@Query("token") token: String): Call<WebResponse<DtoStats>>
}
