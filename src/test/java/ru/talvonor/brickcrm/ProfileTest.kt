/*
 * Tests the profile and about screens inside the main activity. The profile test changes the
 * avatar, name, mail settings and password, saves, and then checks the backend's stored user and
 * its sign-in answers, the drawer header, and how the password request is built. Another test
 * shows that a blank name is refused without reaching the backend. The last one checks the version
 * text and that the site link starts an https view intent.
 */
package ru.talvonor.brickcrm

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.talvonor.brickcrm.data.web.profile.ProfileApi
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.ui.main.MainActivity

/** J16 profile, J17 about. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    private fun MainActivity.edit(id: Int, text: String?) {
        findViewById<FieldEditView>(id).inputText = text
    }

    /** An image on the device, as a file manager hands it out: a file Uri, which has no type. */
    private fun pickedImage(): Uri {
        // The image is written into the app's external files directory, so the app can read it
        // back through the file Uri.
        val file = File(app.getExternalFilesDir(null), "photo.png")
        // Writes only a few header bytes; the test checks where the upload lands, not whether the
        // image decodes.
        file.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()))
        // A file-scheme Uri carries no MIME type.
        return Uri.fromFile(file)
    }

    @Test
    fun editedProfileIsSaved() {
        val main = signedInMain()
        main.openDrawerItem(3)
        // The screen is filled in only after the profile loads, so edits made before that could be
        // overwritten.
        waitUntil("profile") { main.findViewById<FieldEditView>(R.id.profile_name_editField).inputText == "Иван" }
        assertEquals("Партнёр", main.findViewById<android.view.View>(R.id.profile_role_field).text(R.id.data_field_body_display_value_textView))

        main.findViewById<ImageView>(R.id.profile_icon_imageView).performClick()
        // Tapping the avatar starts an ACTION_GET_CONTENT pick for a result; the test answers it
        // with the file Uri.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(pickedImage()))

        main.edit(R.id.profile_name_editField, "Игорь")
        // Ticks the mail sync box directly, without a click.
        main.findViewById<CheckBox>(R.id.profile_mail_sync_checkBox).isChecked = true
        main.edit(R.id.profile_mail_smtp_editField, "smtp.example:465")
        main.edit(R.id.profile_mail_from_editField, "Игорь П.")
        main.edit(R.id.profile_new_pass_editField, "secret2")
        main.findViewById<Button>(R.id.profile_save_button).performClick()
        waitUntil("saved") { toast() == app.getString(R.string.profile_saved) }

        // The backend is queried with whatever token the app holds after saving.
        val token = PreferenceManager.getDefaultSharedPreferences(app).getString("token", null)!!
        val user = JSONObject(backend.request("GET", "rest/user?token=$token").second).getJSONObject("data")
        assertEquals("Игорь", user.getString("name"))
        assertTrue(user.getBoolean("checkEmail"))
        assertEquals("smtp.example:465", user.getString("emailSmtpSettings"))
        assertEquals("Игорь П.", user.getString("emailFromName"))
        // The uploaded avatar is stored under avatars/ and can then be fetched from the files
        // path.
        assertTrue(user.getString("imageUrl").startsWith("avatars/"))
        assertEquals(200, backend.request("GET", "files/" + user.getString("imageUrl")).first)
        assertTrue(backend.request("GET", "rest/user?email=partner@example.com&pass=secret2").second.contains("SUCCESS"))
        // After the change only the new password signs in; the old one gets an error answer.
        assertTrue(backend.request("GET", "rest/user?email=partner@example.com&pass=partner1").second.contains("ERROR"))
        // The drawer header picks up the new first name and keeps the last name.
        assertEquals("Игорь Петров", main.text(R.id.user_panel_name_textView))
        // the new password is sent in the body, never in the URL
        val request = retrofit().createService(ProfileApi::class.java).changePassword(token, "secret2").request()
        assertNull(request.url().queryParameter("new-pass"))
    }

    @Test
    fun emptyNameIsRefused() {
        val main = signedInMain()
        main.openDrawerItem(3)
        waitUntil("profile") { main.findViewById<FieldEditView>(R.id.profile_name_editField).inputText == "Иван" }
        // A name of only whitespace counts as empty.
        main.edit(R.id.profile_name_editField, " ")
        main.findViewById<Button>(R.id.profile_save_button).performClick()
        assertEquals(app.getString(R.string.profile_empty_name), toast())
        // The backend still holds the old name, so nothing was sent. This match relies on the
        // exact spacing of the backend's JSON.
        assertTrue(backend.request("GET", "rest/user?token=token-partner").second.contains("\"name\": \"Иван\""))
    }

    @Test
    fun aboutShowsVersionAndOpensSite() {
        // A viewer for https is registered so that the site link's intent resolves.
        registerViewer(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        val main = signedInMain()
        main.openDrawerItem(4)
        // The version text is the about_version string formatted with the app's version.
        assertEquals(app.getString(R.string.about_version, "1.1.1"), main.text(R.id.about_version_textView))
        main.findViewById<android.view.View>(R.id.about_site_textView).performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https", browser.data!!.scheme)
    }
}
