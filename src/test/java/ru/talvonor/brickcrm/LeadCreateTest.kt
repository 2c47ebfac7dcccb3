/*
 * Tests the lead creation form in an activity built by Robolectric against the test backend. Small
 * helpers open the screen with a saved session, pick spinner positions, set field text and press
 * create. One test fills every field as an admin and then reads the lead back from the backend to
 * check what was stored. Another presses create again and again to step through the validation
 * messages in the order the form reports them. A third checks what a partner sees: no source
 * field, plus hints for city, e-mail and tags.
 */
package ru.talvonor.brickcrm

import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldHintsEditView
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateActivity

/** J15 create a lead, with the form's rules. */
@RunWith(RobolectricTestRunner::class)
class LeadCreateTest : AppTest() {

    /**
     * The session is saved before the activity is built, so the token and user are already in
     * place when setup runs the activity's lifecycle up to resumed; get then returns that running
     * instance.
     */
    private fun open(token: String, user: UserProfile): LeadCreateActivity {
        saveSession(token, user)
        // the list screen starts it for a result
        val controller = Robolectric.buildActivity(LeadCreateActivity::class.java, LeadCreateActivity.newIntent(app)).setup()
        return controller.get()
    }

    private fun LeadCreateActivity.select(spinnerField: Int, position: Int) {
        // The spinner field is a wrapper view, and the real AppCompatSpinner sits inside it under
        // a shared inner id, so the lookup goes through the wrapper's id first.
        val spinner = findViewById<android.view.View>(spinnerField).findViewById<AppCompatSpinner>(R.id.data_field_body_spinner_spinnerView)
        // Spinner items can arrive after the screen opens, so the helper first waits until the
        // adapter holds more than position items; selecting position 2 needs at least 3 items.
        waitUntil("spinner items") { (spinner.adapter?.count ?: 0) > position }
        spinner.setSelection(position)
        // The caller goes on only once the spinner reports the new position as selected.
        waitUntil("selection") { spinner.selectedItemPosition == position }
    }

    private fun LeadCreateActivity.edit(id: Int, text: String?) {
        // The text, null included, is handed to the field view's inputText as it stands.
        findViewById<FieldEditView>(id).inputText = text
    }

    /**
     * performClick's Boolean result is ignored by the callers, which check the toast or the
     * finishing state instead.
     */
    private fun LeadCreateActivity.create() = findViewById<Button>(R.id.lead_create_button).performClick()

    @Test
    fun adminCreatesLead() {
        val screen = open("token-admin", UserProfile(2, "Анна", roleCode = UserProfile.RoleCode.ADMIN))
        // Positions are adapter indexes. Index 2 of the service spinner is checked further down
        // against the product name the backend stored.
        screen.select(R.id.lead_create_service_spinnerField, 2)
        screen.select(R.id.lead_create_partner_spinnerField, 1)
        screen.select(R.id.lead_create_source_spinnerField, 1)
        screen.edit(R.id.lead_create_name_editField, "Лоджия")
        screen.edit(R.id.lead_create_estimate_editField, "70000")
        screen.edit(R.id.lead_create_description_editField, "Утепление лоджии")
        val types = screen.findViewById<LinearLayout>(R.id.lead_create_type_container)
        (types.getChildAt(1) as CheckBox).performClick()
        screen.edit(R.id.lead_create_client_name_editField, "Юрий")
        screen.select(R.id.lead_create_client_sex_spinnerField, 1)
        val phone = screen.findViewById<AutoCompleteTextView>(R.id.lead_create_client_phone_editPhoneField)
        // Ten raw digits go in, and the field shows them in the masked form checked on the next
        // line.
        phone.setText("9161112233")
        assertEquals("+7 (916) 111 22 33", phone.text.toString())

        screen.findViewById<android.view.View>(R.id.lead_create_client_birth_editField)
                .findViewById<android.view.View>(R.id.data_field_body_edit_editText).performClick()
        waitUntil("date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // DatePicker months are zero-based, so month 2 here becomes 03 in the "05.03.1990" the
        // field shows afterwards.
        picker.findViewById<android.widget.DatePicker>(R.id.date_picker_datePicker)!!.updateDate(1990, 2, 5)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("birth date") { screen.findViewById<FieldEditView>(R.id.lead_create_client_birth_editField).inputText == "05.03.1990" }

        val tags = screen.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField)
        tags.setText("Срочно")
        waitUntil("tag hints") { tags.adapter?.count == 1 }
        // The IME done action on the tags field turns the typed text into a chip, but only after
        // the hint list has loaded.
        tags.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val chip = screen.findViewById<ChipGroup>(R.id.cg_tags).getChildAt(0) as Chip
        assertEquals("Срочно", chip.text)
        // the typed title is the known tag, with its own colour
        assertEquals(-1762269, chip.chipBackgroundColor!!.defaultColor)

        screen.create()
        // The activity finishes itself once creation succeeds, so isFinishing marks the point
        // where the backend call has returned.
        waitUntil("created") { screen.isFinishing }
        assertEquals(app.getString(R.string.lead_create_success), toast())
        // This result code is what the calling list checks to decide whether to reload (see
        // OrdersTest).
        assertEquals(LeadCreateActivity.RESULT_CREATED, shadowOf(screen).resultCode)
        val leads = org.json.JSONObject(backend.request("GET", "rest/lead?token=token-admin").second).getJSONArray("data")
        // single throws unless exactly one lead has this name, so the name used must not already
        // exist in the backend data.
        val id = (0 until leads.length()).map { leads.getJSONObject(it) }.single { it.optString("name") == "Лоджия" }.getLong("id")
        val order = org.json.JSONObject(backend.request("GET", "rest/lead?token=token-admin&id=$id").second).getJSONObject("data")
        // services are listed by their order: the second one is "Ремонт квартиры"
        assertEquals("Ремонт квартиры", order.getJSONObject("product").getString("name"))
        // The estimate typed as "70000" comes back as the lead's sum field.
        assertEquals(70000, order.getInt("sum"))
        assertEquals("Юрий", order.getJSONObject("contact").getString("name"))
    }

    @Test
    fun firstMissingValueIsReported() {
        // An employee with a sales position; unlike the partner, this user gets the source field
        // and so gets the source message.
        val screen = open("token-sales", UserProfile(3, "Олег", positionCode = "sales-manager", roleCode = UserProfile.RoleCode.EMPLOYEE))
        // Each call presses create and expects the given message as the latest toast. Each step
        // therefore shows that only the first missing value is reported, and that filling it moves
        // on to the next one.
        fun reported(message: Int) {
            screen.create()
            assertEquals(screen.getString(message), toast())
        }
        // With nothing filled in, the service is the first thing reported.
        reported(R.string.lead_create_empty_service)
        screen.select(R.id.lead_create_service_spinnerField, 1)
        reported(R.string.lead_create_empty_source)
        screen.select(R.id.lead_create_source_spinnerField, 1)
        // The lead name is never reported in this sequence; the description comes straight after
        // the source.
        reported(R.string.lead_create_empty_description)
        screen.edit(R.id.lead_create_description_editField, "Крыша")
        reported(R.string.lead_create_empty_client_type)
        (screen.findViewById<LinearLayout>(R.id.lead_create_type_container).getChildAt(0) as CheckBox).performClick()
        reported(R.string.lead_create_empty_client_name)
        screen.edit(R.id.lead_create_client_name_editField, "Юрий")
        reported(R.string.lead_create_empty_client_sex)
        screen.select(R.id.lead_create_client_sex_spinnerField, 2)
        // Three digits are not a complete phone number, so once the sex is chosen the phone is
        // reported as invalid.
        screen.findViewById<AutoCompleteTextView>(R.id.lead_create_client_phone_editPhoneField).setText("916")
        reported(R.string.lead_create_invalid_client_phone)
    }

    @Test
    fun partnerFormAsksNoSourceAndGetsHints() {
        val screen = open("token-partner", UserProfile(1, "Иван", roleCode = UserProfile.RoleCode.PARTNER))
        screen.select(R.id.lead_create_service_spinnerField, 1)
        // For a partner the source spinner is GONE, even after a service has been chosen.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.lead_create_source_spinnerField).visibility)

        val city = screen.findViewById<FieldHintsEditView>(R.id.lead_create_client_city_hintsEditField)
                .findViewById<AutoCompleteTextView>(R.id.data_field_body_hints_edit_autoCompleteTextView)
        // A lower-case fragment still matches the capitalised city name, so the match ignores
        // case.
        city.setText("мур")
        waitUntil("city hints") { city.adapter?.count == 1 }
        assertEquals("Мурманск", city.adapter.getItem(0))

        val email = screen.findViewById<AutoCompleteTextView>(R.id.lead_create_client_email_editField)
        // The fragment comes from the middle of the address, so e-mail hints are not limited to
        // matching the start.
        email.setText("corp")
        waitUntil("e-mail hints") { email.adapter?.count == 1 }
        assertEquals("dmitry@corp.example", email.adapter.getItem(0))

        val tags = screen.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField)
        tags.setText("ср")
        waitUntil("tag hints") { tags.adapter?.count == 1 }
        // the list shows the tag's title
        assertEquals("Срочно", (tags.adapter.getView(0, null, screen.findViewById(R.id.cg_tags)) as android.widget.TextView).text.toString())
        // another text brings its own hints
        tags.setText("н")
        waitUntil("hints for another text") { tags.adapter?.count == 2 }
        // the start of a title narrows the list; the hint picked from it is the one added
        tags.setText("по")
        waitUntil("narrowed hints") { tags.adapter.count == 1 }
        // Picking a row is simulated by calling the listener with a throwaway ListView bound to
        // the same adapter. The chip then holds the hint's full title, not the typed "по".
        tags.onItemClickListener.onItemClick(android.widget.ListView(screen).apply { adapter = tags.adapter }, null, 0, 0)
        assertEquals("Повторный клиент", (screen.findViewById<ChipGroup>(R.id.cg_tags).getChildAt(0) as Chip).text)
    }
}
