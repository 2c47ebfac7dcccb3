/*
 * Statistics screen. Injection supplies the presenter, and setStats writes the four counters as
 * text into their TextViews. The screen has no refresh control of its own. onRefresh forwards a
 * request from outside to the presenter, which reloads with forceUpdate set.
 */
package ru.talvonor.brickcrm.ui.report.stats

import android.os.Bundle
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.model.OrderStats
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.utils.extensions.showOrGone

/**
 * Статистика по заявкам партнёра.
 */
class StatsFragment : BaseMvpFragment<MvpStatsView, MvpStatsPresenter>(), MvpStatsView {

    @Inject
    override lateinit var presenter: MvpStatsPresenter

    override val mvpView = this

    override val layoutResId = R.layout.stats_fragment

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Nothing to wire here: the layout holds only text fields, which setStats fills.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {}

    override fun setStats(stats: OrderStats) {
        // requireView throws when there is no view, so setStats relies on results arriving only
        // while the view exists.
        with(requireView()) {
            findViewById<TextView>(R.id.stats_deals_textView).text = stats.deals.toString()
            findViewById<TextView>(R.id.stats_declines_textView).text = stats.declines.toString()
            findViewById<TextView>(R.id.stats_in_progress_textView).text = stats.inProgress.toString()
            findViewById<TextView>(R.id.stats_total_textView).text = stats.total.toString()
        }
    }

    override fun showLoading(loading: Boolean) {
        requireView().findViewById<View>(R.id.stats_loading_view).showOrGone(loading)
    }

    /**
     * Called from ReportFragment's refresh listener.
     */
    fun onRefresh() {
        presenter.onRefresh()
    }
}
