/*
 * Shows an order's payments as a list, with the date, partner, amount and comment in each row.
 * BaseAdapter creates holders through onCreateViewHolder and binds each payment into its row.
 * Names and money are formatted by extension functions.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.OrderPayment
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.utils.extensions.displayName
import ru.talvonor.brickcrm.utils.extensions.inflate
import ru.talvonor.brickcrm.utils.extensions.moneyString
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class OrderPaymentsAdapter : BaseAdapter<OrderPayment, OrderPaymentsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.order_details_payment_item))

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<OrderPayment>(itemView) {
        private val dateTextView: TextView = itemView.findViewById(R.id.order_payment_date_textView)
        private val partnerTextView: TextView = itemView.findViewById(R.id.order_payment_partner_textView)
        private val amountTextView: TextView = itemView.findViewById(R.id.order_payment_amount_textView)
        private val commentTextView: TextView = itemView.findViewById(R.id.order_payment_comment_textView)

        override fun bindItem(item: OrderPayment, pos: Int, isLast: Boolean) {
            dateTextView.text = item.dateStr
            // The partner's display name is put into a string resource template. A payment with no
            // partner, or a partner whose display name is null, leaves the field empty.
            partnerTextView.text = item.partner?.displayName()?.let {
                ctx.getString(R.string.order_payments_partner, it)
            }
            amountTextView.text = item.amount.moneyString(ctx)
            commentTextView.text = item.comment
            // The comment line is hidden when the comment is null or empty, so those rows keep no
            // blank line.
            commentTextView.showOrGone(!item.comment.isNullOrEmpty())
        }
    }
}
