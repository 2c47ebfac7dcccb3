/*
 * Fills the profile screen from the user held in ProfileManager on attach, and shows nothing when
 * no user is stored. onSave sends the edited profile, with an optional new password and avatar, to
 * ProfileRepo; on success the returned profile is shown and success is confirmed.
 */
package ru.talvonor.brickcrm.ui.profile

import android.net.Uri
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.repo.ProfileRepo
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

class MvpProfilePresenter(private val profileManager: ProfileManager,
                          private val profileRepo: ProfileRepo) : MvpPresenter<MvpProfileView>() {

    override fun onAttach() {
        profileManager.user?.let { view?.setProfile(it) }
    }

    /**
     * ProfileRepo stores the saved profile in ProfileManager, whose listeners update the drawer.
     */
    fun onSave(profile: UserProfile, password: String?, newIconUri: Uri?) {
        disp(profileRepo.editProfile(profile, password, newIconUri, listener<UserProfile>({
            view?.setProfile(it)
            view?.showSaveSuccess()
        })))
    }
}
