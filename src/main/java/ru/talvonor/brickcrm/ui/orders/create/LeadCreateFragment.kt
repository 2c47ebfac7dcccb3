/*
 * Builds and submits a form for creating a new lead. The presenter fills the form's options
 * through the set* callbacks, and text watchers ask it for phone, email and tag hints. Choices
 * that views do not hold (spinner picks, checkboxes, birth date, tags) go into the shared
 * inputData, and the phone mask listener keeps isMaskFilled and number current. onCreateLead reads
 * the views and inputData, validates them and hands a NewLead to the presenter.
 * setIsAdminOrSalesManager must be called before the user submits, because that flag decides which
 * fields are required and which are sent.
 */
package ru.talvonor.brickcrm.ui.orders.create

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.redmadrobot.inputmask.MaskedTextChangedListener

import io.reactivex.disposables.Disposable

import java.util.Date

import javax.inject.Inject

import kotlin.random.Random

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.data.repo.HintsRepo
import ru.talvonor.brickcrm.model.NewLead
import ru.talvonor.brickcrm.model.OrderContactType
import ru.talvonor.brickcrm.model.OrderPartner
import ru.talvonor.brickcrm.model.OrderService
import ru.talvonor.brickcrm.model.OrderSource
import ru.talvonor.brickcrm.model.OrderTag
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.DatePickerDialogFragment
import ru.talvonor.brickcrm.ui.base.views.SpinnerItemsAdapter
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldHintsEditView
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldSpinnerView
import ru.talvonor.brickcrm.utils.DataLoadingListener
import ru.talvonor.brickcrm.utils.extensions.PHONE_MASK
import ru.talvonor.brickcrm.utils.extensions.PHONE_PREFIX
import ru.talvonor.brickcrm.utils.extensions.getDateString
import ru.talvonor.brickcrm.utils.extensions.setHints
import ru.talvonor.brickcrm.utils.extensions.showOrGone

/**
 * The fragment is its own MVP view. The presenter pushes option lists, hints and results in, and
 * the fragment reports typing and the final submit back.
 */
class LeadCreateFragment : BaseMvpFragment<MvpLeadsCreateView, MvpLeadsCreatePresenter>(), MvpLeadsCreateView {

    companion object {
        private const val DIALOG_DATE_PICKER = "datePicker"
        /**
         * Request code under which the birth date picker is shown, so its result reaches the
         * callback passed to showDialogFragment.
         */
        private const val REQ_DATE_PICKER = 101
        /**
         * AutoCompleteTextView threshold: the hint dropdown can open after one typed character.
         */
        private const val THRESHOLD = 1
    }

    override val mvpView: LeadCreateFragment = this

    override val layoutResId: Int? = R.layout.leads_create_fragment

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Used only by the city and organization hint producers set up in onViewCreated.
     */
    @Inject
    lateinit var hintsRepo: HintsRepo

    @Inject
    override lateinit var presenter: MvpLeadsCreatePresenter

    /**
     * Stays false until the presenter calls setIsAdminOrSalesManager. While false, source and
     * contact types are not required, and partner, source and contact types are sent as null, null
     * and an empty list.
     */
    private var isAdminOrSalesManager: Boolean = false

    /**
     * Last tag hints received in setTagHints. The IME Done handler searches it so that a typed
     * title reuses an existing tag instead of creating a new one.
     */
    private var tags = listOf<OrderTag>()

    /**
     * Palette for chips whose tag has no color of its own; addTag picks one entry at random per
     * chip.
     */
    private val tagColors = listOf(
            R.color.value_red,
            R.color.value_green,
            R.color.value_blue
    )

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Each produce call passes the typed text to the repo and returns the repo's Disposable to
        // the field. Loaded hints are forwarded to onProduce.
        view!!.findViewById<FieldHintsEditView>(R.id.lead_create_client_city_hintsEditField)
                .hintProducer = object : FieldHintsEditView.HintProducer {
                    override fun produce(text: String, onProduce: (List<String>) -> Unit): Disposable? =
                            hintsRepo.loadCityHints(text, DataLoadingListener.Impl({ hints: List<String> -> onProduce(hints) }))
                }

        view!!.findViewById<FieldHintsEditView>(R.id.lead_create_client_org_hintsEditField)
                .hintProducer = object : FieldHintsEditView.HintProducer {
                    override fun produce(text: String, onProduce: (List<String>) -> Unit): Disposable? =
                            hintsRepo.loadOrgHints(text, DataLoadingListener.Impl({ hints: List<String> -> onProduce(hints) }))
                }

        // A null entry is put first as the empty row, and position 0 starts selected. contactSex
        // therefore stays null until the user picks a value, and onCreateLead refuses a null sex.
        val sexes = listOf<NewLead.Contact.ContactSex?>(null) +
                arrayOf(NewLead.Contact.ContactSex.MALE, NewLead.Contact.ContactSex.FEMALE)
        view!!.findViewById<FieldSpinnerView>(R.id.lead_create_client_sex_spinnerField)
                .setAdapter(object : SpinnerItemsAdapter<NewLead.Contact.ContactSex> {
                    override val items = sexes
                    override var selectedPos = 0
                    override fun toString(item: NewLead.Contact.ContactSex?) = when (item) {
                        null -> context?.getString(R.string.input_empty)
                        NewLead.Contact.ContactSex.MALE -> context?.getString(R.string.sex_male)
                        NewLead.Contact.ContactSex.FEMALE -> context?.getString(R.string.sex_female)
                    }.orEmpty()

                    override fun onItemSelected(selectedItem: NewLead.Contact.ContactSex?) {
                        // Choosing the empty row sets contactSex back to null.
                        inputData.contactSex = selectedItem
                    }
                })

        // Draws the current birth date, which is empty on a new form.
        updateClientBirthView()
        view!!.findViewById<FieldEditView>(R.id.lead_create_client_birth_editField)
                .setOnEditTextClickListener {
                    // Opens the picker seeded with the current birth date. The result comes back
                    // through the callback registered under REQ_DATE_PICKER.
                    showDialogFragment(DatePickerDialogFragment.newInstance(inputData.clientBirth, getString(R.string.lead_client_birth), true),
                            REQ_DATE_PICKER, DIALOG_DATE_PICKER) { resultCode, data ->
                        when (resultCode) {
                            // A selection carries a picked date and a clear drops it. Any other code
                            // leaves clientBirth unchanged, and the field is redrawn either way.
                            DatePickerDialogFragment.RESULT_SELECTED -> inputData.clientBirth = DatePickerDialogFragment.parseResult(data)
                            DatePickerDialogFragment.RESULT_CLEAR -> inputData.clientBirth = null
                        }
                        updateClientBirthView()
                    }
                }

        // Every edit asks the presenter for tag hints; the answer arrives in setTagHints.
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField)
                .addTextChangedListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        presenter.onNeedForTagHints(s?.toString())
                    }
                })
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                    return when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            // Done trims the text and looks for a hint with exactly that title.
                            // The loop does not stop at the first match, so the last matching tag
                            // wins. Example: " vip " becomes "vip"; if a hint titled "vip" exists
                            // it is reused, otherwise OrderTag.new("vip") is added. The field is
                            // then cleared and true consumes the action.
                            val input = this@LeadCreateFragment.view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField).text.toString().trim()
                            var tag: OrderTag? = null
                            for (t in tags) {
                                if (t.title == input) {
                                    tag = t
                                }
                            }

                            // An empty field also reaches this call, but addTag drops the blank
                            // title.
                            addTag(tag ?: OrderTag.new(input))
                            this@LeadCreateFragment.view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField).text.clear()
                            true
                        }
                        else -> {
                            // Other IME actions are not consumed and keep their default handling.
                            false
                        }
                    }
                }
            })

        // The mask listener formats input with PHONE_MASK and reports whether the mask is complete
        // and the extracted value. Those two fields feed getInputNumber.
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_phone_editPhoneField).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            addTextChangedListener(MaskedTextChangedListener(
                    PHONE_MASK,
                    listOf(),
                    false,
                    this,
                    FieldEditView.defaultTypefaceWatcher(context).also { it.editText = this },
                    object : MaskedTextChangedListener.ValueListener {
                        override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
                            isMaskFilled = maskFilled
                            number = extractedValue
                        }
                    }
            ))
            // Added after the mask listener. Every change, including the mask's own reformatting,
            // asks the presenter for phone hints.
            addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onNeedForPhoneHints(s?.toString())
                }
            })
        }

        // Each edit asks for email hints, which come back in setEmailHints.
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_email_editField)
                .addTextChangedListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        presenter.onNeedForEmailHints(s?.toString())
                    }
                })

        view!!.findViewById<Button>(R.id.lead_create_button).setOnClickListener { onCreateLead() }
    }

    /**
     * A null birth date sets inputText to null, which leaves the field empty.
     */
    private fun updateClientBirthView() {
        view!!.findViewById<FieldEditView>(R.id.lead_create_client_birth_editField)
                .inputText = inputData.clientBirth?.getDateString()
    }

    /**
     * Rejects null tags, blank titles and tags already in inputData.tags (matched by equals). An
     * accepted tag is stored first and then shown as a chip. The chip's close icon removes both
     * the list entry and the chip, so the list and the chips match.
     */
    private fun addTag(tag: OrderTag?) {
        if (tag == null) return
        if (tag.title.isBlank()) return
        if (tag in inputData.tags) return
        inputData.tags.add(tag)

        val chip = Chip(context)
        chip.setChipDrawable(ChipDrawable.createFromResource(requireContext(), R.xml.tag_deletable_chip))
        chip.chipBackgroundColor = ColorStateList.valueOf(
                tag.color ?: resources.getColor(tagColors[Random.nextInt(0, tagColors.size)])
        )
        chip.setTextColor(resources.getColor(android.R.color.white))
        chip.text = tag.title
        chip.setOnCloseIconClickListener {
            inputData.tags.remove(tag)
            view!!.findViewById<ChipGroup>(R.id.cg_tags).removeView(it)
        }
        view!!.findViewById<ChipGroup>(R.id.cg_tags).addView(chip)
    }

    /**
     * Reads the form in a fixed order and stops at the first missing required value, showing only
     * that value's message. Service, description, client name and sex are always required. Source
     * and at least one contact type are required only for admins or sales managers.
     */
    private fun onCreateLead() {
        val leadName = view!!.findViewById<FieldEditView>(R.id.lead_create_name_editField).inputText
        val service = inputData.service ?: run {
            showMessage(R.string.lead_create_empty_service)
            return
        }
        val companyName = view!!.findViewById<FieldEditView>(R.id.lead_create_company_editField).inputText
        // Partner is sent only for admins or sales managers, even if another user picked one.
        val partner = if (isAdminOrSalesManager) inputData.partner else null
        // Text that is not an integer becomes null without a message; for example "1500" gives
        // 1500 and "15k" gives null.
        val estimate = view!!.findViewById<FieldEditView>(R.id.lead_create_estimate_editField).inputText?.toIntOrNull()
        val source = if (isAdminOrSalesManager) inputData.source ?: run {
            showMessage(R.string.lead_create_empty_source)
            return
        } else null
        val description = view!!.findViewById<FieldEditView>(R.id.lead_create_description_editField).inputText
                ?: run {
                    showMessage(R.string.lead_create_empty_description)
                    return
                }
        // takeIf turns an empty list into null, which triggers the missing-type message.
        val contactTypes = if (isAdminOrSalesManager) inputData.contactTypes.takeIf { it.isNotEmpty() }
                ?: run {
                    showMessage(R.string.lead_create_empty_client_type)
                    return
                }
        else listOf()

        val name = view!!.findViewById<FieldEditView>(R.id.lead_create_client_name_editField).inputText
                ?: run {
                    showMessage(R.string.lead_create_empty_client_name)
                    return
                }
        val surname = view!!.findViewById<FieldEditView>(R.id.lead_create_client_surname_editField).inputText
        val sex = inputData.contactSex ?: run {
            showMessage(R.string.lead_create_empty_client_sex)
            return
        }
        // getInputNumber returns null for an empty field, which is allowed, and "" for an
        // incomplete number, which is refused below.
        val phone = getInputNumber()

        if (phone != null && phone.isEmpty()) {
            showMessage(R.string.lead_create_invalid_client_phone)
            return
        }
        // Email is taken as typed, with no format check here.
        val email = view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_email_editField).text?.toString()
        val comment = view!!.findViewById<FieldEditView>(R.id.lead_create_client_comment_editField).inputText
        val organization = view!!.findViewById<FieldHintsEditView>(R.id.lead_create_client_org_hintsEditField).inputText
        val city = view!!.findViewById<FieldHintsEditView>(R.id.lead_create_client_city_hintsEditField).inputText
        val skype = view!!.findViewById<FieldEditView>(R.id.lead_create_client_skype_editField).inputText
        val clientBirth = inputData.clientBirth
        val contacts = view!!.findViewById<FieldEditView>(R.id.lead_create_client_contacts_editField).inputText

        // NewLead's arguments are positional. inputData.tags itself is passed.
        val newLead = NewLead(
                service,
                partner,
                estimate,
                description,
                NewLead.Contact(
                        name,
                        surname,
                        sex,
                        phone,
                        email,
                        comment,
                        organization,
                        city,
                        skype,
                        clientBirth,
                        contacts,
                    source,
                    contactTypes),
                leadName,
                inputData.tags,
                companyName
        )
        presenter.onCreateLead(newLead)
    }

    /**
     * Holds the selections that the views do not keep: spinner picks, checkbox state, birth date
     * and tags.
     */
    private val inputData = InputData()

    /**
     * Views created in setAdditionalFields.
     */
    private val additionalFields = mutableListOf<FieldEditView>()

    /**
     * Updated by the phone mask listener on every change; read only by getInputNumber.
     */
    private var isMaskFilled: Boolean = false
    private var number: String = ""

    // null when the phone field is empty, "" when the typed number is incomplete
    private fun getInputNumber(): String? = if (number.isEmpty() ) {
        // Example cases: nothing typed gives null. A partly typed number gives a non-empty number
        // with the mask unfilled, so the result is "". A text with no extracted value, such as
        // mask characters only, also gives "". A full number gives PHONE_PREFIX followed by the
        // extracted value.
        if (view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_phone_editPhoneField)
                .text.isEmpty()) null else ""
    } else
        if (isMaskFilled)
            "$PHONE_PREFIX$number"
        else
            ""

    /**
     * Read only in onCreateLead.
     */
    override fun setIsAdminOrSalesManager(isAdminOrSalesManager: Boolean) {
        this.isAdminOrSalesManager = isAdminOrSalesManager
    }

    /**
     * The null first row is the empty choice. inputData.service stays null until a real service is
     * picked, and submit is refused until then.
     */
    override fun setServices(services: List<OrderService>) {
        view!!.findViewById<FieldSpinnerView>(R.id.lead_create_service_spinnerField)
            .setAdapter(object : SpinnerItemsAdapter<OrderService> {
                override val items = listOf(null) + services
                override var selectedPos = 0
                override fun toString(item: OrderService?) = item?.name ?: context?.getString(R.string.input_empty)

                override fun onItemSelected(selectedItem: OrderService?) {
                    inputData.service = selectedItem
                }
            })
    }

    /**
     * Reveals the partner spinner, which is only filled here, with an empty first row.
     */
    override fun setPartners(partners: List<OrderPartner>) {
        view!!.findViewById<FieldSpinnerView>(R.id.lead_create_partner_spinnerField).showOrGone(true)
        view!!.findViewById<FieldSpinnerView>(R.id.lead_create_partner_spinnerField)
            .setAdapter(object : SpinnerItemsAdapter<OrderPartner> {
                override val items = listOf(null) + partners
                override fun toString(item: OrderPartner?) =
                    item?.let { "${it.surname} ${it.name}" } ?: context?.getString(R.string.input_empty)

                override fun onItemSelected(selectedItem: OrderPartner?) {
                    inputData.partner = selectedItem
                }

                override val selectedPos: Int
                    get() = 0
            })
    }

    /**
     * Reveals the source spinner with an empty first row; inputData.source stays null until a
     * pick.
     */
    override fun setSources(sources: List<OrderSource>) {
        view!!.findViewById<FieldSpinnerView>(R.id.lead_create_source_spinnerField).showOrGone(true)
        view!!.findViewById<FieldSpinnerView>(R.id.lead_create_source_spinnerField)
            .setAdapter(object : SpinnerItemsAdapter<OrderSource> {
                override val items = listOf(null) + sources
                override val selectedPos = 0
                override fun toString(item: OrderSource?) = item?.name ?: context?.getString(R.string.input_empty)

                override fun onItemSelected(selectedItem: OrderSource?) {
                    inputData.source = selectedItem
                }
            })
    }

    /**
     * Reveals the container and adds one checkbox per type. Checking appends the type to
     * inputData.contactTypes. Unchecking removes every equal entry, because list minus a list
     * drops all occurrences.
     */
    override fun setContactTypes(contactTypes: List<OrderContactType>) {
        view!!.findViewById<LinearLayout>(R.id.lead_create_type_container).showOrGone(true)
        contactTypes.forEach { contactType ->
            view!!.findViewById<LinearLayout>(R.id.lead_create_type_container).addView(CheckBox(view!!.findViewById<LinearLayout>(R.id.lead_create_type_container).context).apply {
                layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                text = contactType.name
                setOnCheckedChangeListener { _, isChecked ->
                    inputData.contactTypes =
                            if (isChecked) inputData.contactTypes + contactType
                            else inputData.contactTypes - listOf(contactType)
                }
            })
        }
    }

    /**
     * Lowers the threshold so phone hints can show after one character.
     */
    override fun setPhoneNumberHints(numbers: Set<String>) {
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_phone_editPhoneField).setThreshold(THRESHOLD)
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_phone_editPhoneField).setHints(numbers)
    }

    override fun setEmailHints(emails: Set<String>) {
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_email_editField).setThreshold(THRESHOLD)
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_client_email_editField).setHints(emails)
    }

    /**
     * Keeps the hints for the Done handler's title lookup. The adapter is set only when the
     * fragment has a context. The ArrayAdapter shows each tag by its toString.
     */
    override fun setTagHints(tags: Set<OrderTag>) {
        this.tags = tags.toList()
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField).setThreshold(THRESHOLD)
        context?.let {
            view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField)
                .setAdapter(object : ArrayAdapter<OrderTag>(
                    it,
                    android.R.layout.simple_dropdown_item_1line,
                    tags.toList()
                ) {})
        }
        // Choosing a hint adds that exact tag and clears the field, like Done does.
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField).setOnItemClickListener { parent, _, position, _ ->
            addTag(parent.getItemAtPosition(position) as OrderTag)
            view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField).text.clear()
        }
    }

    /**
     * Mutable holder for the form state. A field that was never chosen stays at its default of
     * null or empty.
     */
    private data class InputData(
            var service: OrderService? = null,
            var partner: OrderPartner? = null,
            var source: OrderSource? = null,
            var contactTypes: List<OrderContactType> = listOf(),
            var contactSex: NewLead.Contact.ContactSex? = null,
            var clientBirth: Date? = null,
            var tags: MutableList<OrderTag> = mutableListOf()
    )

    /**
     * Hides the existing divider, then appends one titled FieldEditView per name to the main
     * panel. A new divider is added after them.
     */
    override fun setAdditionalFields(fieldNames: List<String>) {
        view!!.findViewById<View>(R.id.divider).visibility = View.GONE

        fieldNames.forEach {

            val fieldView = FieldEditView(view!!.findViewById<LinearLayout>(R.id.lead_create_main_panel).context).apply {
                layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                title = it

            }
            additionalFields += fieldView
            view!!.findViewById<LinearLayout>(R.id.lead_create_main_panel).addView(fieldView)
        }

        /**
         * The divider is inflated against the panel for its layout params but not attached, so it
         * is added explicitly after the new fields.
         */
        view!!.findViewById<LinearLayout>(R.id.lead_create_main_panel).addView(LayoutInflater.from(view!!.findViewById<LinearLayout>(R.id.lead_create_main_panel).context).inflate(R.layout.view_divider, view!!.findViewById<LinearLayout>(R.id.lead_create_main_panel), false))
    }

    /**
     * Hides the tag input and its title; the chip group keeps its state.
     */
    override fun hideTags() {
        view!!.findViewById<AutoCompleteTextView>(R.id.lead_create_tags_editField).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvTagsTitle).visibility = View.GONE
    }

    /**
     * The host is told about the new lead only if it implements ListenerActivity; otherwise only
     * the message is shown.
     */
    override fun showCreateSuccess(leadId: Long) {
        showMessage(R.string.lead_create_success)
        (activity as? ListenerActivity)?.onLeadCreated(leadId)
    }

    /**
     * Shows the loading view while loading is true and hides it otherwise.
     */
    override fun showLoading(loading: Boolean) {
        view!!.findViewById<View>(R.id.lead_loading_view).showOrGone(loading)
    }

    /**
     * Implemented by an activity that wants the id of a created lead.
     */
    interface ListenerActivity {
        fun onLeadCreated(leadId: Long)
    }

    /**
     * No-op TextWatcher, so the anonymous watchers above need to override only afterTextChanged.
     */
    private abstract class TextWatcherAdapter : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
