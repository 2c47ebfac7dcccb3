/*
 * Decides whether a saved session is usable. With both a stored token and a stored user, it
 * refreshes the profile from the server; otherwise it answers false immediately. The callback gets
 * true only after the refreshed user is saved, while any request error wipes stored data before
 * false is reported. Pending requests are held in one composite so that stop can cancel them.
 */
package ru.talvonor.brickcrm.data.managers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient
import ru.talvonor.brickcrm.utils.extensions.logE
import ru.talvonor.brickcrm.utils.extensions.rxSingle

/**
 * Менеджер инициализации приложения.
 * Здесь проверяется наличие сохраненного пользователя и обновление его данных
 */
class InitManager(
        private val profileManager: ProfileManager,
        private val authWebClient: AuthWebClient) {

    private val disposables = CompositeDisposable()

    fun init(onResult: (Boolean) -> Unit) {
        if (profileManager.token != null && profileManager.user != null) {
            updateUser(onResult)
        } else {
            onResult(false)
        }
    }

    fun stop() {
        // clear disposes the pending requests but, unlike dispose, leaves the composite usable for
        // later init calls.
        disposables.clear()
    }

    private fun handle(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun onFail(onResult: (Boolean) -> Unit) {
        profileManager.clearAll()
        onResult(false)
    }

    private fun updateUser(onResult: (Boolean) -> Unit) {
        handle(
                rxSingle(
                        { authWebClient.myself() },
                        {
                            profileManager.saveUser(it)
                            onResult(true)
                        },
                        {
                            logE(it, "Error updating user info")
                            onFail(onResult)
                        }
                )
        )
    }
}
