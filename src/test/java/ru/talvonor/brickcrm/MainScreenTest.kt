/*
 * Tests the main screen of a signed-in app. It covers the drawer header and its role-dependent
 * items, switching between the report and leads screens (including back navigation), requesting a
 * call, confirming log out and losing the session when the backend stops accepting the token.
 * Screens are told apart by the type of the fragment in main_container, drawer rows by their title
 * and indicator views, and sign-out by the next activity started and the cleared preferences.
 */
package ru.talvonor.brickcrm

import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.auth.AuthActivity
import ru.talvonor.brickcrm.ui.main.MainActivity
import ru.talvonor.brickcrm.ui.main.fragments.MainLeadsFragment
import ru.talvonor.brickcrm.ui.main.fragments.MainReportFragment

/** J5 main screen and drawer, J6 request a call, J7 log out, J18 session expiry. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    /**
     * Whichever fragment currently occupies main_container counts as the top screen; the tests
     * compare its type.
     */
    private fun MainActivity.top() = supportFragmentManager.findFragmentById(R.id.main_container)

    private fun MainActivity.drawerTitles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.drawer_menu_recyclerView)
        // Reads each drawer row's title in adapter order; adapter!! fails if the list has no
        // adapter yet.
        return (0 until list.adapter!!.itemCount).map { list.row(it).text(R.id.drawer_item_title_textView) }
    }

    @Test
    fun drawerShowsUserAndSwitchesScreens() {
        val main = signedInMain()
        waitUntil("header") { main.text(R.id.user_panel_name_textView) == "Иван Петров" }
        assertEquals("Партнёр", main.text(R.id.user_panel_role_textView))
        assertNotNull(main.findViewById<ImageView>(R.id.profile_icon_imageView).drawable)
        // With a partner session the drawer lists five items in this order, and the later
        // index-based clicks depend on that order.
        assertEquals(listOf("Отчёт", "Лиды", "Сделки", "Профиль", "О приложении"), main.drawerTitles())
        // the first item opens by itself
        assert(main.top() is MainReportFragment)

        val list = main.findViewById<RecyclerView>(R.id.drawer_menu_recyclerView)
        // Row 1 is the leads item in this list.
        list.row(1).findViewById<android.view.View>(R.id.drawer_item_panel).performClick()
        waitUntil("leads screen") { main.top() is MainLeadsFragment }
        // the top screen covers the report beneath and takes its touches
        main.top()!!.requireView().let { assert(it.isClickable && it.background.opacity == android.graphics.PixelFormat.OPAQUE) }
        // The indicator marks the chosen item: it is visible on the chosen row and gone on the
        // others.
        assertEquals(android.view.View.VISIBLE, list.row(1).findViewById<android.view.View>(R.id.drawer_item_indicator).visibility)
        assertEquals(android.view.View.GONE, list.row(0).findViewById<android.view.View>(R.id.drawer_item_indicator).visibility)

        // Back pops the leads screen, the report is on top again, and the indicator moves back to
        // row 0.
        main.onBackPressed()
        waitUntil("report again") { main.top() is MainReportFragment }
        assertEquals(android.view.View.VISIBLE, list.row(0).findViewById<android.view.View>(R.id.drawer_item_indicator).visibility)
    }

    @Test
    fun drawerItemsFollowRole() {
        val main = signedInMain("token-worker", UserProfile(4, "Мария"))
        // The saved session held only a first name, so a header with both names shows that the
        // full profile was loaded from the backend.
        waitUntil("header") { main.text(R.id.user_panel_name_textView) == "Мария Орлова" }
        // This user has no role, and the drawer shows only the profile and about items.
        assertEquals(listOf("Профиль", "О приложении"), main.drawerTitles())
    }

    @Test
    fun requestCallShowsProgressThenSuccess() {
        val main = signedInMain()
        main.findViewById<android.view.View>(R.id.drawer_request_call_panel).performClick()
        // The loading text appears at once on click, before the request completes.
        assertEquals(app.getString(R.string.request_call_loading), main.text(R.id.drawer_request_call_textView))
        waitUntil("success") { toast() == app.getString(R.string.request_call_success) }
        // After success the button text goes back to the normal label.
        assertEquals(app.getString(R.string.request_call), main.text(R.id.drawer_request_call_textView))
    }

    @Test
    fun logOutClearsSessionAndOpensAuth() {
        val main = signedInMain()
        main.findViewById<android.view.View>(R.id.user_panel_log_out_imageButton).performClick()
        waitUntil("dialog") { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("auth screen") {
            // peekNextStartedActivity inspects the started intent without removing it.
            shadowOf(app).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Both the stored profile and the token are removed.
        assertNull(prefs.getString("profile", null))
        assertNull(prefs.getString("token", null))
    }

    @Test
    fun expiredSessionSignsOut() {
        val main = signedInMain()
        waitUntil("balance") { main.text(R.id.balance_current_textView).isNotEmpty() }
        // the password changed elsewhere: the app's token is no longer known
        backend.request("POST", "rest/user/change-pass?token=token-partner&new-pass=other")
        // The refresh sends a request with the old token, and the rejected answer signs the app
        // out.
        main.findViewById<SwipeRefreshLayout>(R.id.feed_swipeRefresh).pull()
        waitUntil("auth screen") {
            shadowOf(app).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name
        }
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("token", null))
    }
}
