/*
 * Hosts the balance, stats and feed child fragments in three containers and ties them to one
 * swipe-to-refresh gesture. On view creation, each child is taken from its container if one of the
 * right type is already there, or built fresh and added if not. A pull on the refresh layout calls
 * onRefresh on all three children. Only the feed child turns the spinner on and off, through
 * showLoading.
 */
package ru.talvonor.brickcrm.ui.report

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment
import ru.talvonor.brickcrm.ui.report.balance.BalanceFragment
import ru.talvonor.brickcrm.ui.report.feed.FeedFragment
import ru.talvonor.brickcrm.ui.report.stats.StatsFragment

class ReportFragment : BaseFragment() {

    override val layoutResId = R.layout.report_fragment

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // After recreation the restored children are the ones refreshed below.
        val balanceFragment = childFragmentManager.findFragmentById(R.id.report_balance_container) as? BalanceFragment ?: BalanceFragment()
        val statsFragment = childFragmentManager.findFragmentById(R.id.report_stats_container) as? StatsFragment ?: StatsFragment()
        val feedFragment = childFragmentManager.findFragmentById(R.id.report_feed_container) as? FeedFragment ?: FeedFragment()

        // The container is looked up again. If it already holds a child of the right type, no
        // transaction is made, so a restored child is never added twice. Otherwise the instance
        // built above is added, by a commit that is scheduled rather than run at once.
        val currentBalanceFragment =
            childFragmentManager.findFragmentById(R.id.report_balance_container)
        if (currentBalanceFragment !is BalanceFragment) {
            childFragmentManager.beginTransaction()
                .add(R.id.report_balance_container, balanceFragment)
                .commit()
        }

        val currentStatsFragment =
            childFragmentManager.findFragmentById(R.id.report_stats_container)
        if (currentStatsFragment !is StatsFragment) {
            childFragmentManager.beginTransaction()
                .add(R.id.report_stats_container, statsFragment)
                .commit()
        }

        val currentFeedFragment = childFragmentManager.findFragmentById(R.id.report_feed_container)
        if (currentFeedFragment !is FeedFragment) {
            childFragmentManager.beginTransaction()
                .add(R.id.report_feed_container, feedFragment)
                .commit()
        }

        // The listener captures the three instances chosen above, so each pull reaches the
        // children that actually sit in the containers.
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.feed_swipeRefresh)
            .setOnRefreshListener {
                balanceFragment.onRefresh()
                statsFragment.onRefresh()
                feedFragment.onRefresh()
            }
    }

    /**
     * FeedFragment.showLoading calls this; the balance child shows loading in its own view
     * instead.
     */
    fun showLoading(loading: Boolean) {
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.feed_swipeRefresh)
            .isRefreshing = loading
    }
}
