package ru.talvonor.brickcrm.ui.report.stats

import ru.talvonor.brickcrm.model.OrderStats
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

/**
 * View contract the statistics presenter drives.
 */
interface MvpStatsView : MvpView {

    fun setStats(stats: OrderStats)
}
