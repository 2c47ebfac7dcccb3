/*
 * Shows one header row, then every notification, then every feed item, all in one RecyclerView.
 * getTypeAndPos turns an adapter position into a row type and an index within its own list.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all rely on that mapping, so they agree
 * on which holder each position gets. Taps on a row, and on a notification's close view, go to the
 * callbacks passed to the constructor.
 */
package ru.talvonor.brickcrm.ui.report.feed.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.FeedItem
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.ui.orders.views.attachments.AttachmentsAdapter
import ru.talvonor.brickcrm.utils.extensions.fromHtml
import ru.talvonor.brickcrm.utils.extensions.getDateString
import ru.talvonor.brickcrm.utils.extensions.color
import ru.talvonor.brickcrm.utils.extensions.ctx
import ru.talvonor.brickcrm.utils.extensions.inflate
import ru.talvonor.brickcrm.utils.extensions.textColor
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class FeedAdapter(
    private val onItemClick: (FeedItem) -> Unit,
    private val onNotifClick: (FeedNotif) -> Unit,
    private val onNotifClose: (FeedNotif) -> Unit
) : RecyclerView.Adapter<BaseAdapter.ViewHolder<*>>() {

    /**
     * Setting either list calls notifyDataSetChanged, so the whole list is rebound with no
     * diffing.
     */
    var items: List<FeedItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var notifs: List<FeedNotif> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    enum class Type { HEADER, ITEM, NOTIF }

    /**
     * Example with 2 notifs: position 0 is the header, positions 1 and 2 map to notifs 0 and 1,
     * and position 3 maps to items index 0 (3 - 1 - 2).
     */
    private fun getTypeAndPos(position: Int): Pair<Type, Int> = when {
        position == 0 -> Type.HEADER to position
        position - 1 < notifs.size -> Type.NOTIF to position - 1
        else -> Type.ITEM to position - 1 - notifs.size
    }

    /**
     * The id is the adapter position itself, so it names a slot rather than a particular item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The 1 is the header row, which is present even when both lists are empty.
     */
    override fun getItemCount(): Int = 1 + items.size + notifs.size

    override fun getItemViewType(position: Int): Int = getTypeAndPos(position).first.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.ViewHolder<*> =
        when (Type.values()[viewType]) {
            Type.HEADER -> HeaderViewHolder(parent.inflate(R.layout.feed_header))
            Type.NOTIF -> NotifViewHolder(parent.inflate(R.layout.feed_notif_item))
            Type.ITEM -> ItemViewHolder(parent.inflate(R.layout.feed_item))
        }

    /**
     * The casts hold because onCreateViewHolder built the holder class that matches the same type.
     * isLast compares against the end of the row's own list, not the whole adapter.
     */
    override fun onBindViewHolder(holder: BaseAdapter.ViewHolder<*>, position: Int) = getTypeAndPos(position).let { (type, pos) ->
        when (type) {
            // The header's pos is always 0, so it is always bound as last.
            Type.HEADER -> (holder as HeaderViewHolder).bindItem(Unit, pos, pos == 0)
            Type.NOTIF -> (holder as NotifViewHolder).bindItem(notifs[pos], pos, pos == notifs.lastIndex)
            Type.ITEM -> (holder as ItemViewHolder).bindItem(items[pos], pos, pos == items.lastIndex)
        }
    }

    inner class HeaderViewHolder(itemView: View) : BaseAdapter.ViewHolder<Unit>(itemView) {

        override fun bindItem(item: Unit, pos: Int, isLast: Boolean) {

        }

    }

    inner class ItemViewHolder(itemView: View) : BaseAdapter.ViewHolder<FeedItem>(itemView) {

        private val panel: View = itemView.findViewById(R.id.feed_item_panel)
        private val dateTextView: TextView = itemView.findViewById(R.id.feed_item_date_textView)
        private val nameTextView: TextView = itemView.findViewById(R.id.feed_item_name_textView)
        private val fieldTextView: TextView = itemView.findViewById(R.id.feed_item_field_textView)
        private val valueTextView: TextView = itemView.findViewById(R.id.feed_item_value_textView)
        private val attachmentsRecyclerView: RecyclerView = itemView.findViewById(R.id.feed_item_attachments_recyclerView)

        private val attachmentsAdapter = AttachmentsAdapter()

        /**
         * The attachments list is set up once per holder and reused on every bind. Nested
         * scrolling is off, so it does not take part in the outer list's scroll handling.
         */
        init {
            with(attachmentsRecyclerView) {
                layoutManager = LinearLayoutManager(ctx)
                isNestedScrollingEnabled = false
                adapter = attachmentsAdapter
            }
        }

        override fun bindItem(item: FeedItem, pos: Int, isLast: Boolean) {
            dateTextView.text = ctx.getString(R.string.feed_timestamp, item.date.getDateString())
            nameTextView.text = item.leadName
            // The TextColor value picks a color resource, which is used both for valueTextView and
            // for the HTML font color below.
            val color = when (item.textColor) {
                FeedItem.TextColor.GREEN -> R.color.value_green
                FeedItem.TextColor.NORMAL -> R.color.materialTextPrimary
                FeedItem.TextColor.RED -> R.color.value_red
            }
            fieldTextView.text = item.title
            valueTextView.text = item.text
            valueTextView.textColor = ctx.color(color)
            // ARGB hex without the alpha byte, for the HTML font color
            val colorStr = String.format("%X", ctx.color(color)).substring(2)
            val font = ctx.getString(R.string.font_family_medium)
            // This replaces the plain title set above with the title followed by item.text,
            // rendered in the chosen color and the medium font.
            fieldTextView.text = "${item.title} <font color=\"#${colorStr}\" face=\"${font}\">${item.text}</font>".fromHtml()
            valueTextView.showOrGone(false)
            // The attachments list is hidden for an item without attachments, but setData still
            // runs with the empty list.
            attachmentsRecyclerView.showOrGone(item.attachments.isNotEmpty())
            attachmentsAdapter.setData(item.attachments)
            // The listener is set again on each bind, so a recycled holder reports the item it
            // currently shows.
            panel.setOnClickListener { onItemClick.invoke(item) }
        }

    }

    inner class NotifViewHolder(itemView: View) : BaseAdapter.ViewHolder<FeedNotif>(itemView) {

        private val panel: View = itemView.findViewById(R.id.feed_notif_panel)
        private val titleTextView: TextView = itemView.findViewById(R.id.feed_notif_title_textView)
        private val contentTextView: TextView = itemView.findViewById(R.id.feed_notif_content_textView)
        private val contentBoldTextView: TextView = itemView.findViewById(R.id.feed_notif_content_bold_textView)
        private val closeView: View = itemView.findViewById(R.id.feed_notif_close_view)

        override fun bindItem(item: FeedNotif, pos: Int, isLast: Boolean) {
            titleTextView.text = item.title
            contentTextView.text = item.text
            contentBoldTextView.text = item.boldText
            // Close and panel taps go to separate callbacks. Removing the notif is up to the
            // caller, which must assign a new notifs list.
            closeView.setOnClickListener { onNotifClose.invoke(item) }
            panel.setOnClickListener { onNotifClick.invoke(item) }
        }

    }

}
