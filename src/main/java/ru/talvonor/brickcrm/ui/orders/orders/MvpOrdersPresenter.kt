/*
 * Lists orders in one of two modes, set through setMode before attach. onAttach decides whether
 * the create button appears and loads the list with forceUpdate false. onRefresh reloads with
 * forceUpdate true, asking LEADS or DEALS from the repo according to the mode.
 */
package ru.talvonor.brickcrm.ui.orders.orders

import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.repo.OrdersRepo
import ru.talvonor.brickcrm.model.OrderShortInfo
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

/**
 * Список лидов или сделок, в зависимости от режима.
 */
class MvpOrdersPresenter(private val leadsRepo: OrdersRepo,
                         private val profileManager: ProfileManager) : MvpPresenter<MvpOrdersView>() {

    /**
     * The mode is LEADS unless setMode is called. A mode change after attach only takes effect on
     * the next load, and it does not recompute the create button.
     */
    private var mode = OrdersMode.LEADS

    fun setMode(mode: OrdersMode) {
        this.mode = mode
    }

    override fun onAttach() {
        // Leads are created by partners, admins and sales managers, and only from the leads list.
        val user = profileManager.user
        view?.showLeadCreate(mode == OrdersMode.LEADS &&
                user != null && (user.isPartner || user.isAdmin || user.isSalesManager))
        load(false)
    }

    fun onRefresh() {
        load(true)
    }

    private fun load(forceUpdate: Boolean) {
        val listener = listener<List<OrderShortInfo>>({ view?.setOrders(it) })
        disp(when (mode) {
            OrdersMode.LEADS -> leadsRepo.loadLeads(forceUpdate, listener)
            OrdersMode.DEALS -> leadsRepo.loadDeals(forceUpdate, listener)
        })
    }
}
