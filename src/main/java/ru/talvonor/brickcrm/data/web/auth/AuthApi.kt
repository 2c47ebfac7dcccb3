/*
 * Declares the Retrofit endpoints for sign-in, fetching the current user and password recovery,
 * all under the rest/ prefix. Sign-in posts email and password as form fields, the others send
 * their value as a query parameter, and each reply is a WebResponse envelope.
 */
package ru.talvonor.brickcrm.data.web.auth

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.talvonor.brickcrm.data.web.ApiParams
import ru.talvonor.brickcrm.data.web.base.WebResponse
import ru.talvonor.brickcrm.data.web.dto.DtoUser

interface AuthApi {

    @FormUrlEncoded
    @POST(ApiParams.PREFIX_REST + "user")
    fun auth(
        @Field(value = "email") login: String,
        @Field(value = "pass") password: String
    ): Call<WebResponse<DtoUser>>

    @GET(ApiParams.PREFIX_REST + "user")
    fun myself(@Query(value = "token") token: String): Call<WebResponse<DtoUser>>

    @POST(ApiParams.PREFIX_REST + "forgotPassword")
    fun recoverPass(@Query(value = "email") login: String): Call<WebResponse<Unit>>

}
