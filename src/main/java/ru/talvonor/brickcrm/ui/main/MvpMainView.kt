/*
 * View contract for the main screen: call-request loading and success feedback, plus refreshing
 * the user panel from a possibly null profile.
 */
package ru.talvonor.brickcrm.ui.main

import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

interface MvpMainView : MvpView {

    fun showRequestCallLoading(loading: Boolean)

    fun showRequestCallSuccess()

    fun updateUserPanel(user: UserProfile?)
}
