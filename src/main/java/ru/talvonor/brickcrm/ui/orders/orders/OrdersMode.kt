/*
 * The two kinds of orders list this screen can show: leads or deals.
 */
package ru.talvonor.brickcrm.ui.orders.orders

enum class OrdersMode {
    LEADS, DEALS
}
