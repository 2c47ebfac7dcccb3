/*
 * Robolectric tests of the auth screen, each starting the app through launchApp. A good sign-in
 * stores the token and profile in default preferences and moves on to MainActivity. Empty fields
 * are refused at once. A wrong password leaves the screen and preferences untouched. Recovery
 * needs a login. signInOn fills both fields and presses the enter button, and LaunchTest uses it
 * too.
 */
package ru.talvonor.brickcrm

import android.app.Activity
import android.preference.PreferenceManager
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talvonor.brickcrm.data.web.auth.AuthApi
import ru.talvonor.brickcrm.ui.auth.AuthActivity
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.ui.main.MainActivity

/**
 * A null argument leaves that field empty, which is how the tests trigger the empty-field checks.
 */
fun signInOn(auth: Activity, login: String?, pass: String?) {
    auth.findViewById<FieldEditView>(R.id.auth_login_fieldEditView).inputText = login
    auth.findViewById<FieldEditView>(R.id.auth_pass_fieldEditView).inputText = pass
    auth.findViewById<Button>(R.id.auth_enter_button).performClick()
}

/** J3 sign in, J4 password recovery. */
@RunWith(RobolectricTestRunner::class)
class AuthTest : AppTest() {

    private fun auth() = launchApp() as AuthActivity

    @Test
    fun signInStoresUserAndTokenAndOpensMain() {
        val auth = auth()
        // the login is an e-mail: a text field with the address keyboard
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, auth.findViewById<FieldEditView>(R.id.auth_login_fieldEditView)
                .findViewById<EditText>(R.id.data_field_body_edit_editText).inputType)
        signInOn(auth, "sales@example.com", "sales1")
        // Sign-in completes asynchronously, so the test waits with waitUntil for the auth activity
        // to finish instead of checking right after the click.
        waitUntil("sign-in") { auth.isFinishing }
        auth.startedNext<MainActivity>()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("token-sales", prefs.getString("token", null))
        // The saved profile is checked by substring, so any stored form that contains the
        // sales-manager code passes.
        assert(prefs.getString("profile", "")!!.contains("sales-manager"))
        // the password is sent in the body, never in the URL
        val request = retrofit().createService(AuthApi::class.java).auth("sales@example.com", "sales1").request()
        assertEquals("POST", request.method())
        assertNull(request.url().queryParameter("pass"))
    }

    @Test
    fun emptyFieldsAreReportedBeforeAnyRequest() {
        val auth = auth()
        signInOn(auth, "partner@example.com", null)
        // These messages are read right after the click with no waiting, which shows the checks
        // run before any request.
        assertEquals(app.getString(R.string.auth_empty_pass), toast())
        signInOn(auth, null, "partner1")
        assertEquals(app.getString(R.string.auth_empty_login), toast())
        assertFalse(auth.isFinishing)
    }

    @Test
    fun wrongPasswordShowsServerError() {
        val auth = auth()
        signInOn(auth, "partner@example.com", "wrong")
        waitUntil("error") { toast() == "Неверный логин или пароль" }
        assertFalse(auth.isFinishing)
        // A failed sign-in must not leave a profile behind in preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("profile", null))
    }

    @Test
    fun recoverPasswordAsksServer() {
        val auth = auth()
        auth.findViewById<FieldEditView>(R.id.auth_login_fieldEditView).inputText = "admin@example.com"
        auth.findViewById<android.view.View>(R.id.auth_recover_panel).performClick()
        waitUntil("success") { toast() == app.getString(R.string.auth_recover_success) }
    }

    @Test
    fun recoverWithoutLoginIsRefused() {
        val auth = auth()
        auth.findViewById<android.view.View>(R.id.auth_recover_panel).performClick()
        assertEquals(app.getString(R.string.auth_empty_login), toast())
    }
}
