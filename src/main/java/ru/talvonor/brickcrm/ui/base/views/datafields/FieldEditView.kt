/*
 * A form field that wraps a single EditText inside the body of a DataFieldView, with hint, text
 * and input type properties that write straight through to it. At construction it reads a hint and
 * an integer input kind from the DataFieldEdit attributes, maps the kind to an InputType
 * combination, and attaches a TypefaceWatcher. That watcher switches between a hint font and an
 * input font as the field empties and fills. Gaining focus sets colorRes to the accent color, and
 * losing focus clears it to null. setOnEditTextClickListener can turn the field into a tap target
 * that accepts no typing.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import kotlinx.android.synthetic.main.view_data_field_body_edit.view.*
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.font
import ru.talvonor.brickcrm.utils.extensions.withAttrs

class FieldEditView : DataFieldView {

    private lateinit var view: View

    var inputHint: String? = null
        set(value) {
            view.data_field_body_edit_editText.hint = value
            field = value
        }

    var inputText: String? = null
        get() {
            // The getter ignores the backing field and trims the live text, so "  " gives null and
            // " ab " gives "ab".
            val v = view.data_field_body_edit_editText.text.trim()
            return if (v.isEmpty()) null else v.toString()
        }
        set(value) {
            view.data_field_body_edit_editText.apply {
                setText(value)
                if (value != null) {
                    // The caret is moved to the end of the new text from a posted runnable rather
                    // than inline; for "abc" it lands at index 3.
                    post { setSelection(value.length) }
                }
            }
            field = value
        }

    /**
     * The backing value is only what was last assigned; init replaces this 0 for every known input
     * kind.
     */
    var inputType: Int = 0
        set(value) {
            view.data_field_body_edit_editText.inputType = value
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    fun setOnEditTextClickListener(listener: (() -> Unit)?) = with(view.data_field_body_edit_editText) {
        if (listener != null) setOnClickListener { listener() }
        else setOnClickListener(null)
        // With a listener set, touch focus and the cursor are turned off, so a tap fires the
        // listener instead of starting text entry; passing null restores both.
        isFocusableInTouchMode = listener == null
        isCursorVisible = listener == null
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // view must be assigned before any property setter runs, because every setter dereferences
        // it.
        view = inflate(context, R.layout.view_data_field_body_edit, null)
        withAttrs(context, attrs, R.styleable.DataFieldEdit) {
            inputHint = it.getString(R.styleable.DataFieldEdit_dataFieldHint)
            // Goes through the setter, so the EditText starts empty.
            inputText = null

            // Inside this apply block, inputType resolves to this view's property and
            // inputTypeface resolves to the watcher's; an unknown kind leaves the EditText's input
            // type as the layout set it.
            defaultTypefaceWatcher(context).apply {
                when (it.getInt(R.styleable.DataFieldEdit_dataFieldInputKind, 0)) {
                    0 -> {
                        inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                                InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    }
                    1 -> {
                        inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }
                    2 -> {
                        inputType = InputType.TYPE_CLASS_PHONE
                    }
                    3 -> {
                        inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                        // Kind 3 (password) swaps only the entered-text font for monospace; the
                        // hint keeps the regular font.
                        inputTypeface = Typeface.MONOSPACE
                    }
                    4 -> {
                        inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    }
                    5 -> {
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }
                }
                // Assigned last, so the watcher registers itself and applies the font after any
                // kind-specific typeface change above.
                editText = view.data_field_body_edit_editText
            }
        }
        view.data_field_body_edit_editText.setOnFocusChangeListener { _, hasFocus ->
            colorRes = if (hasFocus) R.color.materialEditFieldAccent else null
        }
        setBody(view)
    }

    // Uses the hint typeface while the field is empty and the input typeface once text is entered.
    class TypefaceWatcher : TextWatcher {
        /**
         * Each setter reapplies the font at once when an EditText is already attached.
         */
        var inputTypeface: Typeface? = null
            set(value) {
                field = value
                updateEditText()
            }

        var hintTypeface: Typeface? = null
            set(value) {
                field = value
                updateEditText()
            }

        /**
         * Setting this registers the watcher as a listener on the new EditText.
         */
        var editText: EditText? = null
            set(value) {
                field = value
                value?.addTextChangedListener(this)
                updateEditText()
            }

        private fun updateEditText() {
            // This replays afterTextChanged on the current text, which only applies the hint font
            // when the field is empty; non-empty text keeps its current typeface.
            editText?.let { afterTextChanged(it.text) }
        }

        private fun setTypeface(typeface: Typeface?) {
            editText?.typeface = typeface
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Fires only on the first input into an empty field, e.g. s = "" with after = 1,
            // switching to the input font before the text appears.
            if (s.isEmpty() && after > 0)
                setTypeface(inputTypeface)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Any edit that leaves the field empty, such as deleting the last character, switches
            // back to the hint font.
            if (s.isEmpty())
                setTypeface(hintTypeface)
        }
    }

    companion object {
        /**
         * The medium family is used for entered text and the regular family for the hint, both
         * looked up by name from string resources.
         */
        fun defaultTypefaceWatcher(context: Context) = TypefaceWatcher().apply {
            inputTypeface = font(context.getString(R.string.font_family_medium))
            hintTypeface = font(context.getString(R.string.font_family_regular))
        }
    }
}
