/*
 * Drives the report screen of the signed-in main activity against the per-test backend that
 * AppTest starts, checking balance, statistics and the activity feed against what the server's
 * seed holds. Each test saves a session, launches through the splash and then polls with
 * waitUntil. Polling is needed because requests finish on background threads while the main looper
 * is idled. The feed test clicks rows and checks which activity was started next. The refresh test
 * changes server state with raw requests, then calls the swipe layout's refresh listener.
 */
package ru.talvonor.brickcrm

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateActivity
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsActivity
import ru.talvonor.brickcrm.utils.extensions.moneyString

/** J8 balance, J9 statistics, J10 activity feed: the report screen a partner opens first. */
@RunWith(RobolectricTestRunner::class)
class ReportTest : AppTest() {

    @Test
    fun balanceFromServer() {
        val main = signedInMain()
        // The balance arrives asynchronously, so reading the view before it is filled would
        // compare against an empty string.
        waitUntil("balance") { main.text(R.id.balance_current_textView).isNotEmpty() }
        // Expected amounts go through the app's own moneyString, so the comparison uses the same
        // formatting the screen applies.
        assertEquals(BigDecimal(13000).moneyString(app), main.text(R.id.balance_current_textView))
        assertEquals(BigDecimal(18000).moneyString(app), main.text(R.id.balance_total_earned_textView))
    }

    @Test
    fun statisticsFromServer() {
        val main = signedInMain()
        waitUntil("stats") { main.text(R.id.stats_total_textView).isNotEmpty() }
        // Order is deals, declines, in progress, total; with this seed the total 4 equals 1 + 1 +
        // 2.
        assertEquals(listOf("1", "1", "2", "4"), listOf(R.id.stats_deals_textView, R.id.stats_declines_textView,
                R.id.stats_in_progress_textView, R.id.stats_total_textView).map { main.text(it) })
    }

    @Test
    fun feedShowsNotificationsThenNewestItems() {
        val main = signedInMain()
        val feed = main.findViewById<RecyclerView>(R.id.feed_recyclerView)
        // Six rows are expected: row 1 is a notification and rows 2 to 5 are feed items in the
        // order asserted below; row 0 is not checked.
        waitUntil("feed") { feed.adapter!!.itemCount == 6 }
        assertEquals("Нужны данные клиента", feed.row(1).text(R.id.feed_notif_title_textView))
        assertEquals(listOf("Кухня", "Ремонт на Тверской", "Ремонт на Тверской", "Баня"),
                (2..5).map { feed.row(it).text(R.id.feed_item_name_textView) })

        // Row 3 is the first "Ремонт на Тверской" item, and startedNext fails if nothing or a
        // different activity was started.
        feed.row(3).findViewById<android.view.View>(R.id.feed_item_panel).performClick()
        main.startedNext<OrderDetailsActivity>()

        // Closing the notification must shrink the list from 6 to 5 rows. The backend must also
        // stop reporting needAttention, which shows the close reached the server.
        feed.row(1).findViewById<android.view.View>(R.id.feed_notif_close_view).performClick()
        waitUntil("notification gone") { feed.adapter!!.itemCount == 5 }
        assertFalse(backend.request("GET", "rest/activityFeed?token=token-partner").second.contains("\"needAttention\": true"))

        main.findViewById<android.view.View>(R.id.feed_add_fab).performClick()
        main.startedNext<LeadCreateActivity>()
    }

    @Test
    fun pullToRefreshReloadsStatsAndFeed() {
        // launchedApp is used instead of signedInMain because the controller is needed to recreate
        // the activity.
        saveSession("token-partner", UserProfile(1, "Иван"))
        val screen = launchedApp()
        waitUntil("report") { screen.get().findViewById<RecyclerView>(R.id.feed_recyclerView) != null }
        // turned once: the report's sections are restored
        val main = screen.recreate().get()
        val feed = main.findViewById<RecyclerView>(R.id.feed_recyclerView)
        // After recreation the restored screen must show the same 6 rows and total of 4 as a fresh
        // load.
        waitUntil("report") { feed.adapter!!.itemCount == 6 && main.text(R.id.stats_total_textView) == "4" }
        // meanwhile, from another device: a notification closed and one more lead
        backend.request("POST", "rest/activityFeed?token=token-partner&id=3")
        val lead = """{"product":{"id":1},"leadStatus":{"id":1},"contactList":[{"name":"Юрий","male":true,"contactSource":{"id":1},"contactTypeList":[]}]}"""
        // Asserting 200 here keeps a rejected lead from showing up later only as a refresh
        // timeout.
        assertEquals(200, backend.request("POST", "rest/lead?token=token-partner", lead).first)

        // pull calls the layout's private listener through reflection, so no touch gesture is
        // simulated.
        main.findViewById<SwipeRefreshLayout>(R.id.feed_swipeRefresh).pull()
        // Both changes must show: one row fewer after the closed notification (6 to 5), and one
        // more lead in the total (4 to 5).
        waitUntil("refreshed") { feed.adapter!!.itemCount == 5 && main.text(R.id.stats_total_textView) == "5" }
    }
}
