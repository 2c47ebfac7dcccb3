/*
 * Wraps ProfileApi requests in blocking helpers that pass each call through BaseWebClient.execute
 * with the stored token and convert the returned user to UserProfile. The combined editProfile
 * chains the steps in a fixed order: profile fields first, then the avatar if a file is given,
 * then the password if one is given. Each later step replaces the user from the earlier one, so
 * the result reflects the last request made.
 */
package ru.talvonor.brickcrm.data.web.profile

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.base.BaseWebClient
import ru.talvonor.brickcrm.data.web.dto.DtoEditProfile
import ru.talvonor.brickcrm.model.UserProfile

class ProfileWebClient(retrofitHelper: RetrofitHelper) : BaseWebClient(retrofitHelper) {

    private val profileApi = retrofitHelper.createService(ProfileApi::class.java)

    fun requestCall() {
        execute(profileApi.requestCall(token))
    }

    fun editProfile(profileInfo: UserProfile) =
            execute(profileApi.editProfile(token, DtoEditProfile(profileInfo))).toUser()

    fun changePassword(password: String): Pair<UserProfile, String> {
        val changedUser = execute(profileApi.changePassword(token, password))
        // The password change also returns a token next to the user, handed back as the second
        // value so the caller can take it.
        return changedUser.toUser() to changedUser.token
    }

    fun uploadIcon(iconFile: Pair<File, MediaType?>): UserProfile {
        val iconPart = MultipartBody.Part.createFormData(
                ProfileApi.UPLOAD_AVATAR_PART,
                iconFile.first.name,
                RequestBody.create(iconFile.second, iconFile.first))
        return execute(profileApi.uploadAvatar(token, iconPart)).toUser()
    }

    fun editProfile(profileInfo: UserProfile, password: String?, iconFile: Pair<File, MediaType?>?): Pair<UserProfile, String?> {
        var user = editProfile(profileInfo)
        if (iconFile != null) {
            user = uploadIcon(iconFile)
        }
        // Stays null when no password is given, so a null second value means no new token came
        // back.
        var token: String? = null
        if (password != null) {
            val (changedUser, newToken) = changePassword(password)
            user = changedUser
            token = newToken
        }
        return user to token
    }

}
