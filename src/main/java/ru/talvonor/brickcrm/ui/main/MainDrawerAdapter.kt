/*
 * Shows navigation drawer entries as a list, highlights the entry whose tag equals selectedTag,
 * and reports taps to the constructor callback by tag. Rows are created from main_drawer_item.
 * Each bind reads the current selectedTag, and assigning it rebinds every row, so the highlight
 * always follows the latest assignment.
 */
package ru.talvonor.brickcrm.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.adapters.BaseAdapter
import ru.talvonor.brickcrm.utils.extensions.inflate
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class MainDrawerAdapter(
        private val onItemClick: (tag: String) -> Unit
) : BaseAdapter<MainDrawerAdapter.DrawerItem, MainDrawerAdapter.ViewHolder>() {

    /**
     * Assigning rebinds all rows through notifyDataSetChanged, which clears the old highlight.
     * Null leaves no row selected.
     */
    var selectedTag: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<DrawerItem>(itemView) {

        private val panel = itemView.findViewById<View>(R.id.drawer_item_panel)
        private val titleTextView = itemView.findViewById<TextView>(R.id.drawer_item_title_textView)
        private val indicator = itemView.findViewById<View>(R.id.drawer_item_indicator)
        private val bottomDivider = itemView.findViewById<View>(R.id.drawer_item_divider)

        override fun bindItem(item: DrawerItem, pos: Int, isLast: Boolean) {
            titleTextView.setText(item.titleResId)
            bottomDivider.showOrGone(item.hasBottomDivider)

            // The value is read once into a local, and a null selection matches no row, so a null
            // selection never highlights an item.
            val selectedTag = selectedTag
            if (selectedTag != null && selectedTag == item.tag) {
                // show as selected
                panel.setBackgroundResource(R.drawable.drawer_item_bg_selected)
                indicator.showOrGone(true)
            } else {
                // show as deselected
                panel.background = null
                indicator.showOrGone(false)
            }

            // The listener is set on every bind, so a recycled row reports the tag of the item it
            // now shows.
            panel.setOnClickListener {
                onItemClick(item.tag)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.main_drawer_item))
    }

    /**
     * The tag both identifies the entry for selection and is passed to the click callback.
     */
    data class DrawerItem(
            val titleResId: Int,
            val hasBottomDivider: Boolean,
            val tag: String
    )
}
