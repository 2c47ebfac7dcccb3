/*
 * Drives sign-in, password recovery and sign-out through the web client, reporting progress to a
 * DataLoadingListener. A successful login stores the returned user and token in ProfileManager. It
 * then hands off to InitManager, and only after that does the listener hear success or an
 * initialization error.
 */
package ru.talvonor.brickcrm.data.managers

import io.reactivex.disposables.Disposable
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient
import ru.talvonor.brickcrm.utils.DataLoadingListener
import ru.talvonor.brickcrm.utils.ListenablePlain
import ru.talvonor.brickcrm.utils.extensions.logE
import ru.talvonor.brickcrm.utils.extensions.rxSingle

/**
 * Менеджер для авторизации
 */
class AuthManager(private val logOutHandler: LogOutHandler,
                  private val authWebClient: AuthWebClient,
                  private val profileManager: ProfileManager,
                  private val initManager: InitManager): ListenablePlain() {

    /**
     * Вход в аккаунт
     */
    fun logIn(login: String, pass: String, listener: DataLoadingListener<Unit>): Disposable {
        listener.onLoading()

        // The returned Disposable covers only this auth request. The follow-up profile refresh
        // started by InitManager is cancelled through InitManager.stop instead.
        return rxSingle( { authWebClient.auth(login, pass) },
                {res ->
                    profileManager.saveUser(res.first)
                    // User and token must both be stored before init, which otherwise reports
                    // false without contacting the server.
                    profileManager.token = res.second

                    initManager.init {
                        if (it) {
                            listener.onLoaded(Unit)
                        } else {
                            listener.onError(Throwable("Ошибка инициализации приложения"))
                        }
                    }
                },
                { listener.onError(it) })
    }


    fun recoverPass(login: String, listener: DataLoadingListener<Unit>): Disposable {
        listener.onLoading()

        return rxSingle( { authWebClient.recoverPassword(login) },
                { listener.onLoaded(Unit) },
                { listener.onError(it) }
        )
    }

    /**
     * Выход из аккаунта
     */
    fun logOut(): Disposable {
        // Local data is cleared on both success and error, so a failed server logout still signs
        // the user out on the device.
        return rxSingle(
                { authWebClient.logout() },
                { logOutHandler.onLogOut() },
                { res ->
                    logE(res, "Error logging out")
                    logOutHandler.onLogOut()
                })
    }
}
