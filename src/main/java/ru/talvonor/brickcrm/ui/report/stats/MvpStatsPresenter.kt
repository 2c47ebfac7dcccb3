/*
 * Loads order statistics from FeedRepo on attach, and with forceUpdate set on refresh. Each result
 * is passed to the view's setStats.
 */
package ru.talvonor.brickcrm.ui.report.stats

import ru.talvonor.brickcrm.data.repo.FeedRepo
import ru.talvonor.brickcrm.model.OrderStats
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

class MvpStatsPresenter(private val feedRepo: FeedRepo) : MvpPresenter<MvpStatsView>() {

    override fun onAttach() {
        load(false)
    }

    fun onRefresh() {
        load(true)
    }

    private fun load(forceUpdate: Boolean) {
        disp(feedRepo.loadStats(forceUpdate, listener<OrderStats>({ view?.setStats(it) })))
    }
}
