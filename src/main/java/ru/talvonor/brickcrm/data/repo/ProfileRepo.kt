/*
 * Saves profile edits and call requests through ProfileWebClient. Before sending an edit,
 * editProfile stores any new icon as a temporary file, and afterwards it writes the returned user
 * and token into ProfileManager before telling the listener.
 */
package ru.talvonor.brickcrm.data.repo

import android.net.Uri

import io.reactivex.disposables.Disposable

import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.storage.files.FilesStorage
import ru.talvonor.brickcrm.data.web.profile.ProfileWebClient
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.utils.DataLoadingListener
import ru.talvonor.brickcrm.utils.extensions.rxSingle

class ProfileRepo(
        private val profileManager: ProfileManager,
        private val profileWebClient: ProfileWebClient,
        private val filesStorage: FilesStorage
) : BaseRepo() {

    fun editProfile(
            profileInfo: UserProfile,
            password: String?,
            newIconUri: Uri?,
            listener: DataLoadingListener<UserProfile>
    ): Disposable {
        // Reported before rxSingle is even called.
        listener.onLoading()
        return rxSingle({
            // A null Uri means there is no new icon, and null is passed as the file.
            val iconFile = newIconUri?.let(filesStorage::saveTmpFile)
            profileWebClient.editProfile(profileInfo, password, iconFile)
        }, { (profile, token) ->
            profileManager.saveUser(profile)
            // The server returns a new token only when it has changed
            token?.let { profileManager.token = it }
            // Called last, so listeners already see the saved user and any new token in
            // ProfileManager.
            listener.onLoaded(profile)
        }, { listener.onError(it) })
    }

    fun requestCall(listener: DataLoadingListener<Unit>) =
            load(listener, profileWebClient::requestCall)
}
