/*
 * Robolectric tests of app start. A saved session is refreshed before the main screen shows the
 * user returned for it. With no session, or with a rejected token, the app ends on the auth
 * screen, and a rejected token also wipes preferences. The splash waits while stopped. An order
 * link opens OrderDetailsActivity, either directly or after sign-in. Sessions are seeded with
 * saveSession, and activities are reached with launchApp and startedNext.
 */
package ru.talvonor.brickcrm

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.auth.AuthActivity
import ru.talvonor.brickcrm.ui.main.MainActivity
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsActivity
import ru.talvonor.brickcrm.ui.splash.SplashActivity

/** J1 launch and session restore, J2 opening an order from a link (and InitManager's rules). */
@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Builds a VIEW intent for the lead link. The id is passed as text, so a non-numeric value can
     * be tried.
     */
    private fun link(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/lead?id=$id"))

    @Test
    fun savedSessionIsRefreshedAndOpensMain() {
        saveSession("token-partner", UserProfile(1, "Иван"))
        val main = launchApp() as MainActivity
        // the refreshed user comes from the server: surname and role were not saved
        waitUntil("header") { main.text(R.id.user_panel_name_textView) == "Иван Петров" }
        assertEquals("Партнёр", main.text(R.id.user_panel_role_textView))
        assertTrue(prefs.getString("profile", "")!!.contains("Петров"))
    }

    @Test
    fun noSavedUserOpensAuth() {
        assertTrue(launchApp() is AuthActivity)
    }

    @Test
    fun splashLeftEarlyOpensNothingUntilShownAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash is stopped before its wait runs out, so idleFor(600) starts nothing. Once
        // started again, the same wait leads to AuthActivity.
        splash.pause().stop()
        idleFor(600)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        splash.start()
        idleFor(600)
        splash.get().startedNext<AuthActivity>()
    }

    @Test
    fun failedRefreshWipesProfileAndOpensAuth() {
        saveSession("no-such-token", UserProfile(1, "Иван"))
        assertTrue(launchApp() is AuthActivity)
        // A rejected token wipes both stored keys, not only the profile.
        assertNull(prefs.getString("profile", null))
        assertNull(prefs.getString("token", null))
    }

    @Test
    fun linkOpensOrderWhenSignedIn() {
        saveSession("token-partner", UserProfile(1, "Иван"))
        val screen = launchedApp(link("101"))
        val details = screen.get().startedNext<OrderDetailsActivity>()
        waitUntil("order title") { details.title == "Сергей Иванов (СтройГрад)" }
        // turned, the main screen does not open the order once more
        assertNull(shadowOf(screen.recreate().get()).nextStartedActivity)
    }

    @Test
    fun linkContinuesToOrderAfterSignIn() {
        val auth = launchApp(link("102")) as AuthActivity
        signInOn(auth, "partner@example.com", "partner1")
        waitUntil("sign-in") { auth.isFinishing }
        val main = auth.startedNext<MainActivity>()
        // The link survives sign-in: after MainActivity opens, it goes on to the order.
        main.startedNext<OrderDetailsActivity>()
    }

    @Test
    fun nonNumericIdOpensUsualScreen() {
        saveSession("token-partner", UserProfile(1, "Иван"))
        val main = launchApp(link("abc"))
        assertTrue(main is MainActivity)
        // An id that is not a number is ignored: MainActivity opens and starts nothing further.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
