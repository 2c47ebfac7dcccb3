/*
 * Loads the balance from FeedRepo when the view attaches, and again with forceUpdate set on
 * refresh. Each result goes to the view.
 */
package ru.talvonor.brickcrm.ui.report.balance

import ru.talvonor.brickcrm.data.repo.FeedRepo
import ru.talvonor.brickcrm.model.Balance
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

class MvpBalancePresenter(private val feedRepo: FeedRepo) : MvpPresenter<MvpBalanceView>() {

    override fun onAttach() {
        load(false)
    }

    fun onRefresh() {
        load(true)
    }

    private fun load(forceUpdate: Boolean) {
        disp(feedRepo.loadBalance(forceUpdate, listener<Balance>({ view?.setBalance(it) })))
    }
}
