/*
 * Keeps the signed-in user profile as JSON and the auth token in SharedPreferences, and opens a
 * separate private preferences file per user id. The user is parsed once at construction and
 * cached in memory, while the token is re-read from preferences on each access. Changes to the
 * user go through saveUser, which notifies listeners.
 */
package ru.talvonor.brickcrm.data.managers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.utils.ListenablePlain
import ru.talvonor.brickcrm.utils.extensions.logE
import ru.talvonor.brickcrm.utils.extensions.toJson

/**
 * Обертка над SharedPrefs для хранения данных пользователя и токена
 */
class ProfileManager(private val prefs: SharedPreferences,
                     private val context: Context) : ListenablePlain() {
    private companion object Prefs {

        const val PROFILE = "profile"
        const val TOKEN = "token"


        fun personalPrefsName(user: UserProfile): String {
            return "PersonalPrefs ${user.id}"
        }
    }


    fun getUserPrefs(): SharedPreferences? {
        return user?.let { context.getSharedPreferences(Prefs.personalPrefsName(it), Context.MODE_PRIVATE) }
    }


    /**
     * A stored profile that fails to parse is logged and treated as no user.
     */
    var user: UserProfile? = prefs.getString(PROFILE,"")?.let { json ->
        return@let try {Gson().fromJson(json, UserProfile::class.java) }
        catch(e: Throwable) {
            logE(e,"Error converting from JSON [$json]")
            null
        }
    }
        private set

    var token: String?
        get() = prefs.getString(TOKEN, null)
        set(value) {
            prefs.edit().putString(TOKEN, value).apply()
        }

    fun saveUser(newUser: UserProfile?) {
        prefs.edit().putString(PROFILE, newUser.toJson()).apply()
        user = newUser
        notifyListeners()
    }

    fun clearAll() {
        token = null
        // Clearing the user also notifies listeners, after the token is already gone.
        saveUser(null)
    }
}
