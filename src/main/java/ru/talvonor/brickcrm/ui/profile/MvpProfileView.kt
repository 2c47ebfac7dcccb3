/*
 * The two calls the profile presenter makes on its screen: show a profile, and confirm a save.
 */
package ru.talvonor.brickcrm.ui.profile

import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

/**
 * Интерфейс view экрана профиля.
 */
interface MvpProfileView : MvpView {

    fun setProfile(profile: UserProfile)

    fun showSaveSuccess()
}
