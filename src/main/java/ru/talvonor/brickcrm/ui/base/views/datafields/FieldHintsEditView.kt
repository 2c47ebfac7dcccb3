/*
 * An auto-complete form field that asks a pluggable HintProducer for suggestions as the user types
 * and shows them in a drop-down. Each text change, except one caused by picking a suggestion, goes
 * through updateHints. updateHints cancels the previous request, clears the list and starts a new
 * request unless the text is empty. Results come back through a callback that installs a fresh
 * HintsAdapter and opens the drop-down. disp holds the single outstanding request and is released
 * on detach.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Filter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.view_data_field_body_hints_edit.view.*
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.logD
import ru.talvonor.brickcrm.utils.extensions.withAttrs

class FieldHintsEditView : DataFieldView {

    private var disp: Disposable? = null
        set(value) {
            // The previous request is disposed before it is replaced, so assigning null cancels
            // whatever is still in flight.
            field?.dispose()
            field = value
        }

    interface HintProducer {
        /**
         * Receives the current text and a callback for the results; the returned Disposable, if
         * any, becomes disp.
         */
        fun produce(text: String, onProduce: (List<String>) -> Unit): Disposable?
    }

    var hintProducer: HintProducer? = null

    private lateinit var view: View

    var inputHint: String? = null
        set(value) {
            view.data_field_body_hints_edit_autoCompleteTextView.hint = value
            field = value
        }

    var inputText: String? = null
        get() {
            // Unlike FieldEditView this text is not trimmed: only "" gives null, and "  " is
            // returned as is.
            val v = view.data_field_body_hints_edit_autoCompleteTextView.text
            return if (v.isEmpty()) null else v.toString()
        }
        set(value) {
            view.data_field_body_hints_edit_autoCompleteTextView.apply {
                setText(value)
                if (value != null) {
                    post { setSelection(value.length) }
                }
            }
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

    internal fun updateHints(text: String, onUpdate: (List<String>) -> Unit) {
        disp = null
        // Hints for older text are cleared before anything else, so an empty field or a missing
        // producer leaves an empty list; disp stays null in both cases.
        onUpdate(listOf())
        if (text.isEmpty()) return
        disp = hintProducer?.produce(text, onUpdate)
    }

    // Shows every hint as is, without filtering by the typed text.
    private class HintsAdapter(
        context: Context,
        private val hints: List<String>
    ) : ArrayAdapter<String>(context, R.layout.view_data_field_body_hints_edit_hint, hints) {

        /**
         * The filter returns the whole list whatever the constraint, so the producer alone decides
         * which suggestions appear.
         */
        override fun getFilter(): Filter {
            return object : Filter() {
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    return FilterResults().also {
                        it.values = hints
                        it.count = hints.size
                    }
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        view = inflate(context, R.layout.view_data_field_body_hints_edit, null)
        withAttrs(context, attrs, R.styleable.DataFieldEdit) {
            inputHint = it.getString(R.styleable.DataFieldEdit_dataFieldHint)
            inputText = null
        }
        view.data_field_body_hints_edit_autoCompleteTextView.apply {
            // Suggestions can appear from the first typed character.
            threshold = 1
            FieldEditView.defaultTypefaceWatcher(context).editText = this
            setOnFocusChangeListener { _, hasFocus ->
                colorRes = if (hasFocus) R.color.materialEditFieldAccent else null
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Selecting a suggestion sets the text while completion is in progress;
                    // skipping here avoids requesting hints for the chosen value.
                    if (isPerformingCompletion) return
                    updateHints(s.toString()) {
                        this@FieldHintsEditView.logD("OnUpdate: $it")
                        val adapter = HintsAdapter(context, it)
                        setAdapter(adapter)
                        // A new adapter is set for each result, and the drop-down is opened only
                        // if it is closed and there is something to show.
                        if (!isPopupShowing && it.isNotEmpty())
                            showDropDown()
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        setBody(view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes any pending hint request once the view leaves the window.
        disp = null
    }
}
