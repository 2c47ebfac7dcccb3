/*
 * Shows one order, whose id comes in as an intent extra, in a single-fragment screen. The title
 * starts blank and becomes the contact's display name once the fragment reports the order.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.talvonor.brickcrm.model.Order
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment
import ru.talvonor.brickcrm.ui.base.activities.SingleFragmentActivity
import ru.talvonor.brickcrm.utils.extensions.displayName

class OrderDetailsActivity : SingleFragmentActivity(), OrderDetailsFragment.ListenerActivity {

    companion object {
        private const val EXTRA_ORDER = "order"

        fun newIntent(context: Context, orderId: Long): Intent {
            return Intent(context, OrderDetailsActivity::class.java)
                    .putExtra(EXTRA_ORDER, orderId)
        }
    }

    override fun createFragment(): BaseFragment? {
        val order = intent?.getLongExtra(EXTRA_ORDER, 0)
        // A missing extra yields the default 0, so id 0 counts as no order: the screen closes and
        // gets no fragment.
        return if (order == null || order == 0L) {
            closeActivity()
            null
        } else {
            // Blank until onOrderDisplay supplies the contact name.
            title = ""
            OrderDetailsFragment.newInstance(order)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeUp(ifHasParent = false, up = { closeActivity() })
    }

    override fun onOrderDisplay(order: Order) {
        title = order.contact?.displayName() ?: ""
    }
}
