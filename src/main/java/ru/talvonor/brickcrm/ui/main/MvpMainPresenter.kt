/*
 * Drives the main screen. While attached, it keeps the user panel in step with ProfileManager
 * through one listener instance. It also asks ProfileRepo for a call request with loading and
 * error feedback, and forwards logout to AuthManager. onAttach and onDetach must come in pairs so
 * that the listener that was added is also removed.
 */
package ru.talvonor.brickcrm.ui.main

import ru.talvonor.brickcrm.data.managers.AuthManager
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.repo.ProfileRepo
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

/**
 * Презентер главного экрана: панель пользователя, заказ звонка и выход.
 */
class MvpMainPresenter(private val profileManager: ProfileManager,
                       private val authManager: AuthManager,
                       private val profileRepo: ProfileRepo) : MvpPresenter<MvpMainView>() {

    // One instance, so the same lambda can be removed again on detach.
    private val profileListener: (Unit) -> Unit = { view?.updateUserPanel(profileManager.user) }

    override fun onAttach() {
        profileManager.addListener(profileListener, true)
    }

    override fun onDetach() {
        profileManager.removeListener(profileListener)
    }

    fun onRequestCall() {
        view?.showRequestCallLoading(true)
        // Both the success branch and the error branch turn loading off before they report, so the
        // indicator does not stay on after either outcome.
        disp(profileRepo.requestCall(listener<Unit>({
            view?.showRequestCallLoading(false)
            view?.showRequestCallSuccess()
        }, {
            view?.showRequestCallLoading(false)
            view?.showError(it)
        })))
    }

    fun onLogOut() {
        disp(authManager.logOut())
    }
}
