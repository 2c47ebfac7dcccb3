/*
 * A frame view that shows an order status as its name text, with that text and two companion text
 * views tinted by the status color. The status layout is inflated once during construction and
 * added as the only child. Setting status to null hides the whole view, and setting a value shows
 * it and redraws it.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.order_details_status.view.*

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.OrderStatus
import ru.talvonor.brickcrm.utils.extensions.color
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class OrderStatusView : FrameLayout {

    private lateinit var view: View

    /**
     * The view stays hidden until a non-null status arrives, because init assigns null.
     */
    var status: OrderStatus? = null
        set(value) {
            field = value

            if (value == null) {
                this.showOrGone(false)

            } else {
                this.showOrGone(true)
                view.order_status_textView.text = value.name

                listOf(
                    view.order_status_textView,
                    view.order_status_dots1_textView,
                    view.order_status_dots2_textView
                ).forEach {
                    // The same color is computed for each text view, so all three always match.
                    it.setTextColor(value.color(context))
                }
            }
        }

    /**
     * Every constructor leads to the three-argument one, so init runs exactly once.
     */
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The layout is inflated with no parent and attached later by addView. It must be inflated
        // before a non-null status touches view.
        view = View.inflate(context, R.layout.order_details_status, null)

        status = null

        addView(view)
    }
}
