/*
 * An editable phone field that puts PHONE_MASK on its EditText. The mask's value callback is the
 * only thing that writes number and isMaskFilled, and getInputNumber turns them into a result. On
 * focus the field takes the accent color; when focus leaves, that color is cleared.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.PHONE_MASK
import ru.talvonor.brickcrm.utils.extensions.PHONE_PREFIX

class FieldEditPhoneView(context: Context, attrs: AttributeSet?, defStyleAttr:Int):DataFieldView(context, attrs, defStyleAttr){
    private lateinit var view: View
    private var number: String = ""

    private fun init(context: Context, attrs: AttributeSet?){
        view = View.inflate(context, R.layout.view_data_field_body_edit, null)

        val editText = view.findViewById<EditText>(R.id.data_field_body_edit_editText).apply {
            inputType = InputType.TYPE_CLASS_PHONE
        }
        // No affine formats and autocomplete off; the typeface watcher is chained to the same
        // EditText.
        val mask = MaskedTextChangedListener(
                PHONE_MASK,
                listOf(),
                false,
                editText,
                FieldEditView.defaultTypefaceWatcher(context).also { it.editText = editText },
                object: MaskedTextChangedListener.ValueListener{
                    override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
                        isMaskFilled = maskFilled
                        number = extractedValue
                    }
                }
        )
        editText.apply {
            addTextChangedListener(mask)
            // This listener replaces the mask's own focus handling, so focus events are passed on
            // to the mask by hand.
            onFocusChangeListener = View.OnFocusChangeListener{ v, hasFocus ->
                colorRes = if (hasFocus) R.color.materialEditFieldAccent else null
                mask.onFocusChange(v, hasFocus)
            }
        }

        // Clearing the text runs the mask callback, which sets number and isMaskFilled to match an
        // empty field.
        setInputNumber(null)
        setBody(view)
    }

    var isMaskFilled = false
        private set

    fun setInputNumber(number: String?){
        view.findViewById<EditText>(R.id.data_field_body_edit_editText).setText(number)
    }

    fun getInputNumber(withPrefix: Boolean): String? {
        // No digits and an empty field give null, while leftover text with no digits gives "". A
        // filled mask gives the digits, with PHONE_PREFIX in front when asked for; a partly typed
        // number gives "".
        return when{
            number.isEmpty() ->
                if (!view.findViewById<EditText>(R.id.data_field_body_edit_editText).text.isNotEmpty()) null else ""

            isMaskFilled -> (if(withPrefix) PHONE_PREFIX else "")+number

            else -> ""
        }
    }

    /**
     * Kept below the property declarations so that their initializers don't reset what the mask
     * callback stored during init.
     */
    init {
        init(context, attrs)
    }

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)
}
