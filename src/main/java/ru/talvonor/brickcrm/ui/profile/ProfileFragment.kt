/*
 * Profile screen that shows a UserProfile in display and edit fields and sends an edited copy back
 * through MvpProfilePresenter. setProfile must run first, because onSave does nothing until a
 * profile is held. The copy keeps every field the screen does not edit. A picked avatar is
 * previewed and kept in newIconUri until the next setProfile. That call clears it, and the
 * presenter makes it after a successful save.
 */
package ru.talvonor.brickcrm.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import javax.inject.Inject
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldDisplayView
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.utils.extensions.IMAGE_PLACEHOLDER_AVATAR
import ru.talvonor.brickcrm.utils.extensions.loadUri
import ru.talvonor.brickcrm.utils.extensions.loadUrl
import ru.talvonor.brickcrm.utils.extensions.showOrGone

/**
 * Профиль пользователя: просмотр и редактирование.
 */
class ProfileFragment : BaseMvpFragment<MvpProfileView, MvpProfilePresenter>(), MvpProfileView {

    companion object {
        /**
         * Request code that ties the image picker result back to this screen.
         */
        private const val REQUEST_PICK_ICON = 104
    }

    @Inject
    override lateinit var presenter: MvpProfilePresenter

    override val mvpView = this

    override val layoutResId = R.layout.profile_fragment

    // The profile shown; fields the screen does not edit are kept from it on save.
    private var profile: UserProfile? = null

    // An avatar picked on the device and not saved yet.
    private var newIconUri: Uri? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Looks up an edit field in the inflated view. requireView throws if this is called before the
     * view exists or after it is destroyed.
     */
    private fun field(id: Int) = requireView().findViewById<FieldEditView>(id)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        val iconView = requireView().findViewById<ImageView>(R.id.profile_icon_imageView)
        iconView.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_ICON) { resultCode, data ->
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    newIconUri = uri
                    iconView.loadUri(uri, IMAGE_PLACEHOLDER_AVATAR)
                }
            }
        }
        requireView().findViewById<Button>(R.id.profile_save_button).setOnClickListener { onSave() }
    }

    override fun setProfile(profile: UserProfile) {
        this.profile = profile
        // Clears a picked but unsaved avatar, so the next save does not upload it over the profile
        // just shown.
        newIconUri = null
        requireView().findViewById<ImageView>(R.id.profile_icon_imageView).loadUrl(profile.iconUrl, IMAGE_PLACEHOLDER_AVATAR)
        requireView().findViewById<FieldDisplayView>(R.id.profile_role_field).bodyText = profile.role
        requireView().findViewById<FieldDisplayView>(R.id.profile_position_field).bodyText = profile.position
        field(R.id.profile_name_editField).inputText = profile.name
        field(R.id.profile_surname_editField).inputText = profile.surname
        field(R.id.profile_email_editField).inputText = profile.email
        // Missing mail settings show as an unchecked box and empty fields.
        requireView().findViewById<CheckBox>(R.id.profile_mail_sync_checkBox).isChecked = profile.mailSettings?.toSync ?: false
        field(R.id.profile_mail_pass_editField).inputText = profile.mailSettings?.pass
        field(R.id.profile_mail_smtp_editField).inputText = profile.mailSettings?.smtp
        field(R.id.profile_mail_imap_editField).inputText = profile.mailSettings?.imap
        field(R.id.profile_mail_from_editField).inputText = profile.mailSettings?.from
        // The new password field is reset every time, so a password typed for one save is not sent
        // with the next one.
        field(R.id.profile_new_pass_editField).inputText = null
    }

    private fun onSave() {
        val profile = profile ?: return
        // The save stops when getNonEmptyInputText returns null for the name, the case tied to the
        // profile_empty_name message.
        val name = getNonEmptyInputText(field(R.id.profile_name_editField), R.string.profile_empty_name) ?: return
        val edited = profile.copy(
                name = name,
                surname = field(R.id.profile_surname_editField).inputText,
                email = field(R.id.profile_email_editField).inputText,
                mailSettings = UserProfile.MailSettings(
                        requireView().findViewById<CheckBox>(R.id.profile_mail_sync_checkBox).isChecked,
                        field(R.id.profile_mail_pass_editField).inputText,
                        field(R.id.profile_mail_smtp_editField).inputText,
                        field(R.id.profile_mail_imap_editField).inputText,
                        field(R.id.profile_mail_from_editField).inputText))
        // The new password and the avatar travel beside the profile rather than inside it.
        presenter.onSave(edited, field(R.id.profile_new_pass_editField).inputText, newIconUri)
    }

    override fun showSaveSuccess() {
        showMessage(R.string.profile_saved)
    }

    override fun showLoading(loading: Boolean) {
        requireView().findViewById<View>(R.id.profile_loading_view).showOrGone(loading)
    }
}
