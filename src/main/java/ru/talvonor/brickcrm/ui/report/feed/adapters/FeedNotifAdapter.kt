/*
 * Renders FeedNotif notifications as cards built from layout feed_notif_item, each showing a
 * title, plain text and bold text. A bind sets these three texts and wires two taps, both passing
 * the bound FeedNotif: the close view reports to onCloseClick and the card panel reports to
 * onItemClick.
 */
package ru.talvonor.brickcrm.ui.report.feed.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.FeedNotif
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.utils.extensions.inflate

/**
 * This adapter only reports the two clicks. It does nothing itself with a notification whose close
 * view was tapped.
 */
class FeedNotifAdapter(
    private val onItemClick: (FeedNotif) -> Unit,
    private val onCloseClick: (FeedNotif) -> Unit
) :
    BaseAdapter<FeedNotif, FeedNotifAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.feed_notif_item))

    inner class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<FeedNotif>(itemView) {


        private val panel = itemView.findViewById<CardView>(R.id.feed_notif_panel)
        private val titleTextView = itemView.findViewById<TextView>(R.id.feed_notif_title_textView)
        private val contentTextView =
            itemView.findViewById<TextView>(R.id.feed_notif_content_textView)
        private val contentBoldTextView =
            itemView.findViewById<TextView>(R.id.feed_notif_content_bold_textView)
        private val closeView = itemView.findViewById<TextView>(R.id.feed_notif_close_view)

        // Both listeners are set again on every bind, so each lambda holds the item now in this
        // recycled card rather than one bound earlier.
        override fun bindItem(item: FeedNotif, pos: Int, isLast: Boolean) {
            titleTextView.text = item.title
            contentTextView.text = item.text
            contentBoldTextView.text = item.boldText
            closeView.setOnClickListener { onCloseClick.invoke(item) }
            panel.setOnClickListener { onItemClick.invoke(item) }
        }
    }

}
