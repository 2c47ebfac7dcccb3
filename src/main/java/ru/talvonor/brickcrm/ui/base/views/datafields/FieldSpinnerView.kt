/*
 * A form field whose DataFieldView body is a spinner layout. setAdapter hands a
 * SpinnerItemsAdapter to that spinner through the setItemsAdapter extension.
 */
package ru.talvonor.brickcrm.ui.base.views.datafields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlinx.android.synthetic.main.view_data_field_body_spinner.view.*
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.views.SpinnerItemsAdapter
import ru.talvonor.brickcrm.ui.base.views.setItemsAdapter

class FieldSpinnerView : DataFieldView {

    private lateinit var view: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        view = View.inflate(context, R.layout.view_data_field_body_spinner, null)
        setBody(view)
    }

    /**
     * view is assigned during construction, so this can be called any time after the constructor
     * returns.
     */
    fun <T> setAdapter(adapter: SpinnerItemsAdapter<T>) {
        view.data_field_body_spinner_spinnerView.setItemsAdapter(adapter)
    }

}
