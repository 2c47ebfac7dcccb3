/*
 * A read-only field whose body is one line of text, inflated into the parent's body panel. The
 * superclass init has already run, so the panel exists when setBody is called here. The text comes
 * from the dataFieldText attribute or from bodyText.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.withAttrs

class FieldDisplayView(context: Context, attrs: AttributeSet?, defStyleAttr:Int):DataFieldView(context, attrs, defStyleAttr){
    private lateinit var view: View

    private fun init(context: Context, attrs: AttributeSet?){
        view = View.inflate(context, R.layout.view_data_field_body_display, null)

        withAttrs(context, attrs, R.styleable.DataFieldDisplay){
            bodyText = it.getString(R.styleable.DataFieldDisplay_dataFieldText)
        }
        setBody(view)
    }

    var bodyText: String? = null
        set(value) {
            view.findViewById<TextView>(R.id.data_field_body_display_value_textView)
                    .text = value
            field = value
        }

    init {
        init(context, attrs)
    }

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    /**
     * The visibility changes only when this is called, so call it again after each change to
     * bodyText.
     */
    fun hideIfNull(){
        showOrGone(bodyText != null)
    }
}
