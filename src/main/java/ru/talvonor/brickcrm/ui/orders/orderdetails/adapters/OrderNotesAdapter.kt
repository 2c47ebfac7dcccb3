/*
 * Shows an order's notes as a list, each row with its date, author, text and a nested list of the
 * note's attachments. BaseAdapter creates rows through onCreateViewHolder and fills them through
 * bindItem. Each ViewHolder owns its own attachments adapter, which is set up once when the holder
 * is created and refilled on every bind.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.OrderNote
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.ui.orders.views.attachments.AttachmentsAdapter
import ru.talvonor.brickcrm.utils.extensions.ctx
import ru.talvonor.brickcrm.utils.extensions.displayName
import ru.talvonor.brickcrm.utils.extensions.inflate
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class OrderNotesAdapter : BaseAdapter<OrderNote, OrderNotesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.order_details_notes_item))

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<OrderNote>(itemView) {

        private val dateTextView: TextView = itemView.findViewById(R.id.order_note_date_textView)
        private val authorTextView: TextView = itemView.findViewById(R.id.order_note_author_textView)
        private val textTextView: TextView = itemView.findViewById(R.id.order_note_text_textView)

        private val attachmentsRecyclerView: RecyclerView =
            itemView.findViewById(R.id.order_note_attachments_recyclerView)

        // Each holder has one attachments adapter, so a recycled row keeps it and bindItem only
        // replaces its data.
        private val attachmentsAdapter = AttachmentsAdapter()

        init {
            attachmentsRecyclerView.layoutManager = LinearLayoutManager(attachmentsRecyclerView.ctx)
            // Nested scrolling is off for the inner list, which sits inside a row of the outer
            // notes list.
            attachmentsRecyclerView.isNestedScrollingEnabled = false
            attachmentsRecyclerView.adapter = attachmentsAdapter
        }

        override fun bindItem(item: OrderNote, pos: Int, isLast: Boolean) {
            dateTextView.text = item.dateStr
            // For a note with no author, the safe call gives null, which leaves the author field
            // empty.
            authorTextView.text = item.author?.displayName()
            textTextView.text = item.text

            val attachments = item.attachments
            attachmentsAdapter.setData(attachments)
            // With no attachments the inner list is set to gone, so the row keeps no space for it.
            attachmentsRecyclerView.showOrGone(attachments.isNotEmpty())
        }
    }
}
