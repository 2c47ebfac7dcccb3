/*
 * Compound view that inflates a title-and-value layout, fills both text views from the
 * SecondaryField XML attributes, and lets code change them later through the title and value
 * properties.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.withAttrs

class SecondaryFieldView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private lateinit var view: View

    /**
     * The setter formats the text with the secondary_view_title string resource, falls back to the
     * raw value only when that lookup gives null, and passes whether the value is non-null to
     * showOrGone.
     */
    var title: String? = null
        set(value) {
            val title = view.findViewById<TextView>(R.id.secondary_field_title_textView)
            val text = title.context?.getString(R.string.secondary_view_title, value)
            title.text = text ?: value
            title.showOrGone(value != null)
            field = value
        }

    var value: String? = null
        set(value) {
            val valueTextView = view.findViewById<TextView>(R.id.secondary_field_value_textView)
            valueTextView.text = value
            valueTextView.showOrGone(value != null)
            field = value
        }

    /**
     * view must be assigned before the attributes are applied, because both setters look up their
     * text views inside it.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        view = View.inflate(context, R.layout.view_secondary_field, null)
        withAttrs(context, attrs, R.styleable.SecondaryField) {
            title = it.getString(R.styleable.SecondaryField_secondaryTitle)
            value = it.getString(R.styleable.SecondaryField_secondaryValue)
        }
        addView(view)
    }
}
