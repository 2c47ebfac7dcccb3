package ru.talvonor.brickcrm.ui.auth

import ru.talvonor.brickcrm.ui.base.mvp.MvpView

/**
 * Интерфейс view экрана авторизации.
 */
interface MvpAuthView : MvpView {

    /** По завершению авторизаци **/
    fun onAuthorized()

    /** Успешное восстановление пароля **/
    fun showRecoverPassSuccess()
}
