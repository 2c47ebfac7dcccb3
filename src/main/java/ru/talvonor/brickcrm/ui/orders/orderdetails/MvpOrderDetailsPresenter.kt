/*
 * Shows one order. setOrderId stores the id before the view attaches. onAttach either closes the
 * view when no id was set, or loads the details from OrdersRepo and passes them to the view.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails

import ru.talvonor.brickcrm.data.repo.OrdersRepo
import ru.talvonor.brickcrm.model.OrderDetails
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

class MvpOrderDetailsPresenter(private val ordersRepo: OrdersRepo) : MvpPresenter<MvpOrderDetailsView>() {

    private var orderId: Long? = null

    fun setOrderId(orderId: Long?) {
        this.orderId = orderId
    }

    override fun onAttach() {
        // Without an order there is nothing to show.
        val id = orderId ?: run {
            view?.close()
            return
        }
        disp(ordersRepo.loadOrderDetails(id, listener<OrderDetails>({ view?.setOrderDetails(it) })))
    }
}
