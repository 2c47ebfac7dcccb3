/*
 * Shows one order's details: its status, fields, notes and the client and partner payment lists.
 * It also tells the hosting activity which order is on screen. The order id goes into the
 * fragment's arguments through newInstance and is read back in inject, right after injection, to
 * hand to the presenter. onViewCreated attaches the three adapters before setOrderDetails fills
 * them, and showLoading toggles a loading view.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.order_details_fragment.view.*

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.model.Order
import ru.talvonor.brickcrm.model.OrderDetails
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.ui.orders.orderdetails.adapters.OrderNotesAdapter
import ru.talvonor.brickcrm.ui.orders.orderdetails.adapters.OrderPaymentsAdapter
import ru.talvonor.brickcrm.utils.extensions.displayName
import ru.talvonor.brickcrm.utils.extensions.fromHtml
import ru.talvonor.brickcrm.utils.extensions.moneyString
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class OrderDetailsFragment : BaseMvpFragment<MvpOrderDetailsView, MvpOrderDetailsPresenter>(),
    MvpOrderDetailsView {

    companion object {
        private const val EXTRA_ORDER = "order"

        /**
         * Creating the fragment through this method lets inject read the id back from the
         * arguments, including when the system recreates the fragment.
         */
        fun newInstance(orderId: Long): OrderDetailsFragment {
            return OrderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_ORDER, orderId)
                }
            }
        }
    }

    @Inject
    override lateinit var presenter: MvpOrderDetailsPresenter

    /**
     * The fragment itself is the view that is handed to the base class.
     */
    override val mvpView = this

    private val notesAdapter = OrderNotesAdapter()

    private val clientPaymentsAdapter = OrderPaymentsAdapter()

    /**
     * Client and partner payments use separate adapter instances, so each list keeps its own data.
     */
    private val partnerPaymentsAdapter = OrderPaymentsAdapter()

    override val layoutResId: Int?
        get() = R.layout.order_details_fragment

    override fun inject(component: AppComponent) {
        component.inject(this)
        // The presenter needs the id only after injection has set it. Without arguments this
        // passes null, and with arguments but no stored id getLong gives 0.
        presenter.setOrderId(arguments?.getLong(EXTRA_ORDER))
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Each of the three lists gets a vertical linear layout and has nested scrolling turned
        // off.
        requireView().order_notes_recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = notesAdapter
            isNestedScrollingEnabled = false
        }
        requireView().order_client_payments_recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = clientPaymentsAdapter
            isNestedScrollingEnabled = false
        }
        requireView().order_partner_payments_recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = partnerPaymentsAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Fills the whole screen from one details object. The order is forwarded to the host activity
     * before any view is updated.
     */
    override fun setOrderDetails(orderDetails: OrderDetails) {
        val order = orderDetails.order

        (activity as? ListenerActivity)?.onOrderDisplay(order)

        requireView().order_status_view.status = order.status
        requireView().order_created_field.value = order.createdStr
        requireView().order_author_field.value = order.author?.displayName()

        requireView().order_name_field.bodyText = order.name
        requireView().order_service_field.bodyText = order.service.name
        requireView().order_estimate_field.bodyText = order.estimate?.moneyString(context, true)
        requireView().order_description_field.bodyText = order.description?.fromHtml()

        requireView().order_decline_reason_field.bodyText = order.status.declineReason
        requireView().order_decline_reason_field.hideIfNull()

        // Notes are shown newest first. A null list leaves the adapter data null.
        notesAdapter.data = orderDetails.notes?.sortedByDescending { it.date }
        // The empty placeholder shows when notes are null or have no items.
        requireView().order_notes_empty_view.showOrGone(orderDetails.notes == null || orderDetails.notes.isEmpty())

        // Both payment lists follow the same rule as notes: sorted newest first, with the
        // placeholder shown when the list is null or empty.
        clientPaymentsAdapter.data = orderDetails.clientPayments?.sortedByDescending { it.date }
        requireView().order_client_payments_empty_view.showOrGone(
            orderDetails.clientPayments == null || orderDetails.clientPayments.isEmpty()
        )

        partnerPaymentsAdapter.data = orderDetails.partnerPayments?.sortedByDescending { it.date }
        requireView().order_partner_payments_empty_view.showOrGone(
            orderDetails.partnerPayments == null || orderDetails.partnerPayments.isEmpty()
        )

        // Both payment expandable sections are hidden every time details are set, whatever the
        // payment data.
        listOf<View>(
            requireView().order_client_payments_expandable,
            requireView().order_partner_payments_expandable
        ).forEach { it.showOrGone(false) }
    }

    override fun showLoading(loading: Boolean) {
        requireView().order_loading_view.showOrGone(loading)
    }

    /**
     * The host activity may implement this to learn which order is displayed.
     */
    interface ListenerActivity {

        fun onOrderDisplay(order: Order)
    }
}
