/*
 * Lists feed items and feed notifications in one RecyclerView through FeedAdapter, each list
 * sorted newest first as the presenter delivers it. Tapping either kind that carries a lead id
 * opens that order's details, and closing a notification goes to the presenter. The floating
 * button starts lead creation. Refresh comes from the parent ReportFragment via onRefresh, and
 * loading is reported back to that parent's spinner.
 */
package ru.talvonor.brickcrm.ui.report.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.model.FeedItem
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.ui.orders.create.LeadCreateActivity
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsActivity
import ru.talvonor.brickcrm.ui.report.ReportFragment
import ru.talvonor.brickcrm.ui.report.feed.adapters.FeedAdapter
import ru.talvonor.brickcrm.utils.extensions.hideOnScroll

class FeedFragment : BaseMvpFragment<MvpFeedView, MvpFeedPresenter>(), MvpFeedView {

    companion object {
        const val REQUEST_CREATE_LEAD = 103
    }

    @Inject
    override lateinit var presenter: MvpFeedPresenter

    override val mvpView = this

    override val layoutResId = R.layout.feed_fragment

    /**
     * The lambdas read presenter only when they run, not when the adapter is built at
     * construction; taps on an item or notification without a lead id do nothing.
     */
    private val feedAdapter = FeedAdapter(
        { feedItem ->
            feedItem.leadId?.let { onLeadClick(it) }
        },
        { feedNotif ->
            feedNotif.leadId?.let { onLeadClick(it) }
        },
        { feedNotif ->
            presenter.onFeedNotifClose(feedNotif)
        }
    )

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    private fun onLeadClick(itemId: Long) {
        // Needs the fragment attached: context!! throws when it is null.
        startActivity(OrderDetailsActivity.newIntent(context!!, itemId))
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.feed_recyclerView)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = feedAdapter
        }

        val addButton = requireView().findViewById<FloatingActionButton>(R.id.feed_add_fab)
        addButton.run {
            setOnClickListener {
                // Only RESULT_CREATED counts as a created lead, and the host activity hears of
                // it only if it implements ListenerActivity.
                startActivityForResult(
                    LeadCreateActivity.newIntent(context),
                    REQUEST_CREATE_LEAD
                ) { resultCode, _ ->
                    if (resultCode == LeadCreateActivity.RESULT_CREATED) {
                        (activity as? ListenerActivity)?.onLeadCreated()
                    }
                }
            }
        }
        addButton.hideOnScroll(recyclerView)

        // Null becomes an empty list, so the adapter starts empty until the presenter delivers
        // data.
        setFeedItems(null)
        setFeedNotifs(null)
    }

    fun onRefresh() {
        presenter.onRefresh()
    }

    /**
     * The hard cast needs this fragment to be hosted by ReportFragment; any other parent throws
     * ClassCastException.
     */
    override fun showLoading(loading: Boolean) {
        (parentFragment as ReportFragment).showLoading(loading)
    }

    override fun setFeedItems(feedItems: List<FeedItem>?) {
        // The sort is stable, so dates 3, 7, 5 come out 7, 5, 3, and items with equal dates keep
        // the presenter's order.
        feedAdapter.items = feedItems.orEmpty().sortedByDescending { it.date }
    }

    override fun setFeedNotifs(feedNotifs: List<FeedNotif>?) {
        feedAdapter.notifs = feedNotifs.orEmpty().sortedByDescending { it.date }
    }

    interface ListenerActivity {

        fun onLeadCreated()
    }
}
