/*
 * Lets a presenter hand loaded order details to the details screen.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails

import ru.talvonor.brickcrm.model.OrderDetails
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

interface MvpOrderDetailsView : MvpView {

    fun setOrderDetails(orderDetails: OrderDetails)
}
