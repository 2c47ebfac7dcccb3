/*
 * Tests the order screens against the test backend. Leads and deals are lists in the main screen,
 * opened through drawer items 1 and 2. Order details and attachments are in OrderDetailsActivity,
 * opened with an order id. Leads are added straight to the backend through postLead, so the tests
 * can check that the list shows them only after a refresh or after a creation result. Attachment
 * files are checked on disk under the app's external files directory.
 */
package ru.talvonor.brickcrm

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.talvonor.brickcrm.ui.main.MainActivity
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateActivity
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsActivity
import ru.talvonor.brickcrm.utils.extensions.moneyString

/** J11 leads, J12 deals, J13 order details, J14 attachments. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest : AppTest() {

    private fun MainActivity.orderNames(): List<String> {
        val list = findViewById<RecyclerView>(R.id.orders_recyclerView)
        // Reads every row's name in adapter order; the assertions therefore also check sort order.
        return (0 until list.adapter!!.itemCount).map { list.row(it).text(R.id.orders_item_name_textView) }
    }

    private fun details(id: Long): OrderDetailsActivity =
            Robolectric.buildActivity(OrderDetailsActivity::class.java, OrderDetailsActivity.newIntent(app, id)).setup().get()

    private fun postLead() {
        // A minimal lead body with one contact, posted as the partner. Afterwards "Веранда" shows
        // first in the list, so new leads come at the top.
        val lead = """{"product":{"id":2},"leadStatus":{"id":1},"name":"Веранда","contactList":[{"name":"Юрий","male":true,"contactSource":{"id":1},"contactTypeList":[]}]}"""
        // request returns a pair whose first value is the HTTP status.
        assertEquals(200, backend.request("POST", "rest/lead?token=token-partner", lead).first)
    }

    @Test
    fun leadsListRefreshOpenAndCreate() {
        val main = signedInMain()
        main.openDrawerItem(1)
        waitUntil("leads") { main.orderNames() == listOf("Кухня", "Ремонт на Тверской") }

        postLead()
        // Pulling to refresh reloads the list, which now includes the posted lead at the top.
        main.findViewById<SwipeRefreshLayout>(R.id.orders_swipeRefreshLayout).pull()
        waitUntil("refreshed") { main.orderNames() == listOf("Веранда", "Кухня", "Ремонт на Тверской") }

        main.findViewById<RecyclerView>(R.id.orders_recyclerView).row(2)
                .findViewById<View>(R.id.orders_item_panel).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, open.component!!.className)
        // The order id travels in the "order" extra; the third row's order has id 101.
        assertEquals(101L, open.getLongExtra("order", 0))

        // A second lead is posted without a refresh, so it can only show up through the reload
        // that follows a creation result.
        postLead()
        val add = main.findViewById<View>(R.id.orders_add_fab)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        val create = shadowOf(main).nextStartedActivityForResult
        assertEquals(LeadCreateActivity::class.java.name, create.intent.component!!.className)
        // Sending RESULT_CREATED back to the main activity makes the list reload: the three shown
        // so far plus this second post gives the 4 rows waited for.
        shadowOf(main).receiveResult(create.intent, LeadCreateActivity.RESULT_CREATED, null)
        waitUntil("reloaded after creation") { main.orderNames().size == 4 }
    }

    @Test
    fun dealsAreWonAndLostOrders() {
        val main = signedInMain()
        main.openDrawerItem(2)
        waitUntil("deals") { main.orderNames() == listOf("Дизайн офиса", "Баня") }
        val list = main.findViewById<RecyclerView>(R.id.orders_recyclerView)
        // The deals list shows each order's own status: here one won and one lost.
        assertEquals(listOf("Сделка заключена", "Отказ"), (0..1).map { list.row(it).text(R.id.orders_item_status_textView) })
        // Deals cannot be created from this list, so the add button is GONE.
        assertEquals(View.GONE, main.findViewById<View>(R.id.orders_add_fab).visibility)
    }

    @Test
    fun orderDetailsShowsOrderAndNotes() {
        saveSession("token-partner", ru.talvonor.brickcrm.model.UserProfile(1, "Иван"))
        val details = details(101)
        // The title joins the contact name and the company name in parentheses.
        waitUntil("order") { details.title == "Сергей Иванов (СтройГрад)" }
        val root = details.window.decorView
        assertEquals("В работе", root.findViewById<View>(R.id.order_status_view).text(R.id.order_status_textView))
        assertEquals("Иван Петров", root.findViewById<View>(R.id.order_author_field).text(R.id.secondary_field_value_textView))
        assertEquals("Ремонт квартиры", root.findViewById<View>(R.id.order_service_field).text(R.id.data_field_body_display_value_textView))
        // The expected text is built with the same moneyString extension, so the comparison does
        // not depend on locale formatting.
        assertEquals(java.math.BigDecimal(350000).moneyString(app, true),
                root.findViewById<View>(R.id.order_estimate_field).text(R.id.data_field_body_display_value_textView))
        // The decline reason is hidden for this order; order 103, checked below, does show one.
        assertEquals(View.GONE, root.findViewById<View>(R.id.order_decline_reason_field).visibility)
        val notes = root.findViewById<RecyclerView>(R.id.order_notes_recyclerView)
        assertEquals(listOf("Назначен замер на следующую неделю", "Клиент прислал смету и план"),
                (0..1).map { notes.row(it).text(R.id.order_note_text_textView) })
        // The client payments section is hidden for order 101.
        assertEquals(View.GONE, root.findViewById<View>(R.id.order_client_payments_expandable).visibility)

        val declined = details(103)
        waitUntil("declined order") { declined.title.isNotEmpty() }
        assertEquals("Дорого", declined.findViewById<View>(R.id.order_decline_reason_field).text(R.id.data_field_body_display_value_textView))
    }

    @Test
    fun attachmentDownloadsOpensAndDeletes() {
        // Robolectric resolves ACTION_VIEW only if some activity declares it, and its MimeTypeMap
        // knows no extensions, so both are registered here before opening a .txt file.
        registerViewer(IntentFilter(Intent.ACTION_VIEW, "text/plain"))
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        saveSession("token-partner", ru.talvonor.brickcrm.model.UserProfile(1, "Иван"))
        val details = details(101)
        val notes = details.findViewById<RecyclerView>(R.id.order_notes_recyclerView)
        waitUntil("notes") { notes.adapter!!.itemCount == 2 }
        // The attachments are a nested RecyclerView inside the second note's row.
        val files = notes.row(1).findViewById<RecyclerView>(R.id.order_note_attachments_recyclerView)
        assertEquals(listOf("Смета.txt", "План.txt"), (0..1).map { files.row(it).text(R.id.attachment_name_textView) })

        val row = files.row(0)
        // Before any download the row shows the empty state.
        assertEquals(app.getString(R.string.attachment_empty), row.text(R.id.attachment_state_textView))
        (row as android.view.ViewGroup).getChildAt(0).performClick()
        waitUntil("download") { row.text(R.id.attachment_state_textView) == app.getString(R.string.attachment_ready) }
        // Downloads land under external/attachments in the app's external files directory, named
        // by attachment id, a dash and the file name; 11 is this attachment's id.
        val file = File(app.getExternalFilesDir(null), "external/attachments/11-Смета.txt")
        assertEquals("Смета на ремонт: 350 000 ₽\n", file.readText())

        // Clicking again once the file is ready opens it in a viewer instead of downloading again.
        row.getChildAt(0).performClick()
        val view = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The viewer gets a content Uri from the app's file provider, not a file path.
        assertEquals("content", view.data!!.scheme)
        assertEquals(app.getString(R.string.file_provider_authority), view.data!!.authority)

        row.findViewById<View>(R.id.attachment_delete_textView).performClick()
        // Delete removes the file at once and puts the row back into the empty state.
        assertFalse(file.exists())
        assertEquals(app.getString(R.string.attachment_empty), row.text(R.id.attachment_state_textView))
    }
}
