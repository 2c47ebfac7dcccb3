/*
 * Calls a presenter makes to give the orders screen its list and to show or hide lead creation.
 */
package ru.talvonor.brickcrm.ui.orders.orders

import ru.talvonor.brickcrm.model.OrderShortInfo
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

interface MvpOrdersView : MvpView {
    fun setOrders(orders: List<OrderShortInfo>?)
    fun showLeadCreate(show: Boolean)
}
