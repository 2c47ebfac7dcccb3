/*
 * Main-screen tab whose child is an OrdersFragment in DEALS mode. Its title comes from a string
 * resource, and getTitle returns null when the fragment has no context.
 */
package ru.talvonor.brickcrm.ui.main.fragments

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.orders.orders.OrdersFragment
import ru.talvonor.brickcrm.ui.orders.orders.OrdersMode

class MainDealsFragment : MainFragment() {

    override fun createChildFragment() =
            OrdersFragment.newInstance(OrdersMode.DEALS)

    override fun getTitle() =
            context?.getString(R.string.deals_screen_title)
}
