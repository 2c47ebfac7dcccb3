/*
 * Backs a RecyclerView with AttachmentView rows. Each holder wraps a newly built view that is full
 * width and as tall as its content. Binding hands the attachment to AttachmentView.bind, which
 * moves the row's loader listener to the new attachment.
 */
package ru.talvonor.brickcrm.ui.orders.views.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.talvonor.brickcrm.model.Attachment
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter

/**
 * One AttachmentView per attachment. setData replaces the whole list and redraws every row.
 */
class AttachmentsAdapter : RecyclerView.Adapter<AttachmentsAdapter.ViewHolder>() {

    private var attachments: List<Attachment> = listOf()

    fun setData(list: List<Attachment>) {
        attachments = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AttachmentView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position and isLast satisfy the base holder contract, but this holder uses only the
        // item.
        holder.bindItem(attachments[position], position, position == itemCount - 1)
    }

    class ViewHolder(private val attachmentView: AttachmentView) : BaseAdapter.ViewHolder<Attachment>(attachmentView) {

        override fun bindItem(item: Attachment, pos: Int, isLast: Boolean) {
            attachmentView.bind(item)
        }
    }
}
