/*
 * Lists orders in short form, with the lead name, a colored status and a date. Tapping a row
 * passes its order to the callback given to the constructor. Orders that were never updated are
 * highlighted and show their creation date; all other orders show their update date.
 */
package ru.talvonor.brickcrm.ui.orders.orders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.OrderShortInfo
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.utils.extensions.color
import ru.talvonor.brickcrm.utils.extensions.inflate

class OrdersAdapter(
    private val onItemClick: (OrderShortInfo) -> Unit
) : BaseAdapter<OrderShortInfo, OrdersAdapter.ViewHolder>() {

    /**
     * The holder is inner so that it can reach the adapter's onItemClick.
     */
    inner class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<OrderShortInfo>(itemView) {
        private val panel: View = itemView.findViewById<LinearLayout>(R.id.orders_item_panel)
        private val nameTextView: TextView = itemView.findViewById(R.id.orders_item_name_textView)
        private val statusTextView: TextView = itemView.findViewById(R.id.orders_item_status_textView)
        private val dateTextView: TextView = itemView.findViewById(R.id.orders_item_date_textView)
        private val bgPanel: View = itemView.findViewById<LinearLayout>(R.id.orders_item_bg_panel)

        override fun bindItem(item: OrderShortInfo, pos: Int, isLast: Boolean) {
            // The listener is set again on every bind, so a recycled row reports its current item.
            panel.setOnClickListener { onItemClick(item) }
            nameTextView.text = item.leadName
            statusTextView.apply {
                text = item.status.name
                setTextColor(item.status.color(ctx))
            }
            // Both branches set the background, so a recycled highlighted row loses the highlight
            // when it is rebound to an updated order.
            if (item.updated != null) {
                bgPanel.background = null
                dateTextView.text = ctx.getString(R.string.orders_item_updated_value, item.updatedStr)
            } else {
                bgPanel.setBackgroundColor(ctx.color(R.color.orders_item_highlight))
                dateTextView.text = ctx.getString(R.string.orders_item_created_value, item.createdStr)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.orders_item))

}
