/*
 * A titled form field built on FrameLayout: it inflates one shared layout holding a title, a plain
 * underline, a colored underline and a body panel. Subclasses put their content in the panel with
 * setBody, and onLayout moves a child declared in XML into it. The title, underline and colorRes
 * setters change the inflated views directly, so the layout must be inflated before any of them
 * runs.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.color
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.textColor
import ru.talvonor.brickcrm.utils.extensions.withAttrs

@Suppress("MemberVisibilityCanBePrivate")
open class DataFieldView(context: Context, attrs: AttributeSet?, defStyleAttr:Int): FrameLayout(context, attrs, defStyleAttr){
    private val tag = "viewTag"
    private lateinit var view: View

    private fun init(context: Context, attrs: AttributeSet?){
        // Inflated with no parent and added at the end of init; it has to exist before the
        // attribute block runs, because the setters look up their views inside it.
        view = View.inflate(context, R.layout.view_data_field, null)
        // A missing title attribute gives null, which hides the label; a missing underline
        // attribute leaves the plain underline on.
        withAttrs(context, attrs, R.styleable.DataField){
            title = it.getString(R.styleable.DataField_dataFieldTitle)
            underline = it.getBoolean(R.styleable.DataField_dataFieldUnderline, true)
        }
        // The field's initial value does not run the setter, so it is set here to show the plain
        // underline (unless underline is false) and default title color.
        colorRes = null
        view.tag = tag
        addView(view)
    }

    var title: String? = null
        set(value) {
            view.findViewById<TextView>(R.id.data_field_title_textView).apply {
                text = value
                showOrGone(value != null)
            }
            field = value
        }

    var underline = true
        set(value) {
            view.findViewById<View>(R.id.data_field_underline_view).apply { showOrGone(value) }
            field = value
        }

    protected var colorRes: Int? = null
        set(value) {
            // Null restores the default look: primary text color and the plain underline. Any
            // resource id tints the title and shows the colored underline in that same color
            // instead.
            val actualColor = value ?: R.color.materialTextPrimary
            val textColor = context.color(actualColor)

            view.findViewById<TextView>(R.id.data_field_title_textView).textColor = textColor

            // Clearing colorRes shows the plain underline again, unless underline was set to false.
            view.findViewById<View>(R.id.data_field_underline_view).showOrGone(value == null && underline)
            view.findViewById<View>(R.id.data_field_underline_colored_view).apply {
                showOrGone(value != null)
                setBackgroundColor(textColor)
            }

            field = value
        }

    /**
     * This block must stay below the property declarations, since Kotlin runs initializers in
     * textual order and later initializers would overwrite what the setters stored.
     */
    init {
        init(context, attrs)
    }

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs,0)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Moves the first child that is not the own layout into the body panel
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Returning after the first move avoids walking indices that removeView has shifted;
            // setBody clears the panel, so the moved child replaces any earlier body.
            if(child.tag != tag){
                removeView(child)
                setBody(child)
                return
            }
        }
    }

    protected fun setBody(bodyView: View){
        findViewById<FrameLayout>(R.id.data_field_body_panel).apply {
            removeAllViews()
            addView(bodyView)
        }
    }

    /**
     * Passing null still installs a handler that does nothing, so the panel stays clickable.
     */
    fun setOnBodyClickListener(listener: (() -> Unit)?){
        findViewById<FrameLayout>(R.id.data_field_body_panel).setOnClickListener { listener?.invoke() }
    }
}
