/*
 * Wraps AuthApi calls in BaseWebClient's envelope handling, so each method blocks on the network
 * and throws IOException on a failed or unrecognized reply. Sign-in returns the mapped profile
 * paired with the token the server issued, and myself() sends the stored token from
 * RetrofitHelper.
 */
package ru.talvonor.brickcrm.data.web.auth

import android.util.Pair

import java.io.IOException

import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.base.BaseWebClient
import ru.talvonor.brickcrm.model.UserProfile

class AuthWebClient(retrofitHelper: RetrofitHelper) : BaseWebClient(retrofitHelper) {

    private val authApi: AuthApi = retrofitHelper.createService(AuthApi::class.java)

    @Throws(IOException::class)
    fun auth(login: String, pass: String): Pair<UserProfile, String> {
        val user = execute(authApi.auth(login, pass))
        return Pair(user.toUser(), user.token)
    }

    @Throws(IOException::class)
    fun recoverPassword(login: String) {
        execute(authApi.recoverPass(login))
    }

    @Throws(IOException::class)
    fun myself(): UserProfile {
        return execute(authApi.myself(token)).toUser()
    }

    @Throws(IOException::class)
    fun logout() {}

}
