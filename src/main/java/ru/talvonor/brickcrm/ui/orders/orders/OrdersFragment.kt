/*
 * Hosts the orders list screen. It reads its mode from its arguments, passes it to the injected
 * presenter, and shows the orders the presenter sends back. Injection has to happen before
 * setMode, because presenter is only assigned by component.inject. Pull-to-refresh and a
 * RESULT_CREATED return from lead creation both ask the presenter to reload. The floating button
 * opens lead creation, and tapping an order opens its details screen.
 */
package ru.talvonor.brickcrm.ui.orders.orders

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.model.OrderShortInfo
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateActivity
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsActivity
import ru.talvonor.brickcrm.ui.report.feed.FeedFragment
import ru.talvonor.brickcrm.utils.extensions.hideOnScroll
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class OrdersFragment : BaseMvpFragment<MvpOrdersView, MvpOrdersPresenter>(), MvpOrdersView {

    @Inject
    override lateinit var presenter: MvpOrdersPresenter

    private lateinit var mode: OrdersMode

    override val mvpView: OrdersFragment = this
    override val layoutResId: Int = R.layout.orders_fragment

    /**
     * The tap is ignored while the fragment has no context, for example after it is detached.
     */
    private val ordersAdapter =
        OrdersAdapter { info ->
            context?.let { startActivity(OrderDetailsActivity.newIntent(it, info.id)) }
        }

    override fun inject(component: AppComponent) {
        component.inject(this)
        // If the mode argument is missing or of the wrong type, the mode falls back to LEADS.
        mode = arguments?.getSerializable(EXTRA_MODE) as? OrdersMode ?: OrdersMode.LEADS
        presenter.setMode(mode)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.orders_recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ordersAdapter
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.orders_swipeRefreshLayout)
            .setOnRefreshListener { presenter.onRefresh() }

        val addFab = requireView().findViewById<FloatingActionButton>(R.id.orders_add_fab)
        addFab.setOnClickListener {
            // The create screen is started with the request code from FeedFragment, and its result
            // code comes back in the lambda.
            startActivityForResult(
                LeadCreateActivity.newIntent(addFab.context),
                FeedFragment.REQUEST_CREATE_LEAD
            ) { result, _ ->
                if (result == LeadCreateActivity.RESULT_CREATED) {
                    // Only RESULT_CREATED from the create screen reloads the list.
                    presenter.onRefresh()
                }
            }
        }

        // The button hides and shows in response to scrolling in the orders list.
        addFab.hideOnScroll(requireView().findViewById<RecyclerView>(R.id.orders_recyclerView))
    }

    /**
     * Example: order A was updated on day 5, and order B was created on day 7 and never updated.
     * B's sort key is day 7, so B comes before A.
     */
    override fun setOrders(orders: List<OrderShortInfo>?) {
        // Сортировка по дате обновления (или создания, если обновлений не было), от новых к старым
        // The sort is stable, so orders with equal dates keep the presenter's order; a null list
        // reaches the adapter as null.
        ordersAdapter.data = orders?.sortedByDescending { it.updated ?: it.created }
    }

    override fun showLeadCreate(show: Boolean) {
        requireView().findViewById<View>(R.id.orders_add_fab).showOrGone(show)
        // hideOnScroll would show the hidden button again at the list's next layout.
        if (!show) requireView().findViewById<RecyclerView>(R.id.orders_recyclerView).clearOnScrollListeners()
    }

    /**
     * The presenter's loading state is shown through the swipe refresh spinner, so refreshes by
     * swipe and by code use the same indicator.
     */
    override fun showLoading(loading: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.orders_swipeRefreshLayout)
            .isRefreshing = loading
    }

    companion object {
        private const val EXTRA_MODE = "mode"

        /**
         * The mode is stored in the arguments as a Serializable, so it comes back when the system
         * recreates the fragment.
         */
        fun newInstance(mode: OrdersMode) = OrdersFragment()
            .apply { arguments = Bundle().apply { putSerializable(EXTRA_MODE, mode) } }
    }
}
