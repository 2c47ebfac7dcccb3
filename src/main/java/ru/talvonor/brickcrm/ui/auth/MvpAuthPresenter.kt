/*
 * Turns the sign-in and password recovery actions of the auth screen into AuthManager calls. Each
 * returned handle is passed to disp, and the view is told on success.
 */
package ru.talvonor.brickcrm.ui.auth

import ru.talvonor.brickcrm.data.managers.AuthManager
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

/**
 * Презентер экрана авторизации.
 */
class MvpAuthPresenter(private val authManager: AuthManager) : MvpPresenter<MvpAuthView>() {

    fun onSignIn(login: String, pass: String) {
        disp(authManager.logIn(login, pass, listener<Unit>({ view?.onAuthorized() })))
    }

    fun onRecoverPass(login: String) {
        disp(authManager.recoverPass(login, listener<Unit>({ view?.showRecoverPassSuccess() })))
    }
}
