/*
 * Fetches a raw file body; encoded = true stops Retrofit escaping the slashes in fileUrl.
 */
package ru.talvonor.brickcrm.data.web.files

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface FilesApi {

    @GET("files/{url}")
    fun getFile(@Path("url", encoded = true) fileUrl: String): Call<ResponseBody>
}
