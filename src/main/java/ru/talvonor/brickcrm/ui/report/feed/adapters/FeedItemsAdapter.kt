/*
 * Renders FeedItem records as rows built from layout feed_item. Each row shows a formatted
 * timestamp, the lead name, the title followed by the value in a color picked from the item's
 * TextColor, and a nested list of attachments. Each ViewHolder looks up its views and sets up the
 * attachment list once, then fills everything in bindItem. A tap on a row's panel hands the bound
 * item to the onItemClick lambda given to the constructor.
 */
package ru.talvonor.brickcrm.ui.report.feed.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.FeedItem
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.ui.orders.views.attachments.AttachmentsAdapter
import ru.talvonor.brickcrm.utils.extensions.fromHtml
import ru.talvonor.brickcrm.utils.extensions.getDateString
import ru.talvonor.brickcrm.utils.extensions.color
import ru.talvonor.brickcrm.utils.extensions.inflate
import ru.talvonor.brickcrm.utils.extensions.textColor
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.ctx

/**
 * onItemClick receives the FeedItem captured when the row was last bound, not a position.
 */
class FeedItemsAdapter(
    private val onItemClick: (FeedItem) -> Unit
) :
    BaseAdapter<FeedItem, FeedItemsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.feed_item))

    inner class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<FeedItem>(itemView) {


        private val panel = itemView.findViewById<LinearLayout>(R.id.feed_item_panel)
        private val dateTextView = itemView.findViewById<TextView>(R.id.feed_item_date_textView)
        private val nameTextView = itemView.findViewById<TextView>(R.id.feed_item_name_textView)
        private val fieldTextView = itemView.findViewById<TextView>(R.id.feed_item_field_textView)
        private val valueTextView = itemView.findViewById<TextView>(R.id.feed_item_value_textView)
        private val attachmentsRecyclerView =
            itemView.findViewById<RecyclerView>(R.id.feed_item_attachments_recyclerView)
        // Each row owns one AttachmentsAdapter, created with the ViewHolder and given the current
        // item's attachments on every bind, including an empty list.
        private val attachmentsAdapter = AttachmentsAdapter()

        init {
            attachmentsRecyclerView.run {
                layoutManager = LinearLayoutManager(ctx)
                // The inner list does no nested scrolling of its own, so scroll gestures are left
                // to the enclosing feed list.
                isNestedScrollingEnabled = false
                adapter = attachmentsAdapter
            }
        }


        override fun bindItem(item: FeedItem, pos: Int, isLast: Boolean) {
            dateTextView.text =
                ctx.getString(R.string.feed_timestamp, item.date.getDateString())

            nameTextView.text = item.leadName

            // The when is an expression over the enum, so a new TextColor constant will not
            // compile until it is mapped here.
            val valueColor = when (item.textColor) {
                FeedItem.TextColor.GREEN -> R.color.value_green
                FeedItem.TextColor.RED -> R.color.value_red
                FeedItem.TextColor.NORMAL -> R.color.materialTextPrimary
            }
            fieldTextView.text = item.title
            valueTextView.text = item.text
            valueTextView.textColor = ctx.color(valueColor)

            // Drop the alpha byte to get an RRGGBB color for the HTML markup
            val hex = String.format("%X", ctx.color(valueColor)).substring(2)
            val font = ctx.getString(R.string.font_family_medium)
            // The value is placed inline after the title. For example, with title Paid, text 500
            // and an opaque color 0xFF2E7D32, %X gives FF2E7D32, hex becomes 2E7D32, and 500 is
            // drawn in that color and the medium font.
            val message =
                "${item.title} <font color=\"#$hex\" face=\"$font\">${item.text}</font>"
            // This replaces the plain title set above, so fieldTextView ends up showing the HTML
            // result.
            fieldTextView.text = message.fromHtml()

            // The value already appears in fieldTextView's markup, so the separate value view is
            // passed false here on every bind.
            valueTextView.showOrGone(false)
            // Whether the attachment list is shown depends on whether the item has any
            // attachments.
            attachmentsRecyclerView.showOrGone(item.attachments.isNotEmpty())
            attachmentsAdapter.setData(item.attachments)

            // The listener is set again on each bind, so the lambda holds the item now bound to
            // this recycled row.
            panel.setOnClickListener {
                onItemClick.invoke(item)
            }
        }

    }

}
