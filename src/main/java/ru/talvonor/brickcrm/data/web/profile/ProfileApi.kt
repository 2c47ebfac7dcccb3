/*
 * Declares the Retrofit endpoints for the current user's profile: requesting a call, saving
 * profile fields, changing the password and uploading a photo. Every request sends the session
 * token as a query parameter, and all but the call request return the updated user wrapped in
 * WebResponse.
 */
package ru.talvonor.brickcrm.data.web.profile

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.talvonor.brickcrm.data.web.base.WebResponse
import ru.talvonor.brickcrm.data.web.dto.DtoEditProfile
import ru.talvonor.brickcrm.data.web.dto.DtoUser

interface ProfileApi {

    @POST("rest/call-request")
    fun requestCall(@Query("token") token: String): Call<WebResponse<Unit>>

    @POST("rest/user")
    fun editProfile(@Query("token") token: String,
                    @Body newProfile: DtoEditProfile): Call<WebResponse<DtoUser>>

    @FormUrlEncoded
    @POST("rest/user/change-pass")
    fun changePassword(@Query("token") token: String,
                       @Field("new-pass") newPassword: String): Call<WebResponse<DtoUser>>

    @Multipart
    @POST("rest/user/upload-photo")
    fun uploadAvatar(@Query("token") token: String,
                     @Part avatarPart: MultipartBody.Part): Call<WebResponse<DtoUser>>

    companion object {
        // ProfileWebClient builds the avatar multipart part under this name, so the form field
        // name is kept in one place.
        const val UPLOAD_AVATAR_PART = "file"
    }

}
