/*
 * Autocomplete lookups that send the typed substring to the city and organization endpoints;
 * unlike the other APIs here, these calls carry no token.
 */
package ru.talvonor.brickcrm.data.web.hints

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import ru.talvonor.brickcrm.data.web.base.WebResponse
import ru.talvonor.brickcrm.data.web.dto.DtoHintCity
import ru.talvonor.brickcrm.data.web.dto.DtoHintOrg

interface HintsApi {

    @GET("rest/city.htm")
    fun getCitiesHints(@Query("substr") text: String): Call<WebResponse<List<DtoHintCity>>>

    @GET("rest/org.htm")
    fun getOrgHints(@Query("substr") text: String): Call<WebResponse<List<DtoHintOrg>>>
}
