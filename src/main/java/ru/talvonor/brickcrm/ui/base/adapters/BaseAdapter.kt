/*
 * Base RecyclerView adapter that holds an optional list of items and binds each one through its
 * holder's bindItem, passing the item's position and whether it is the last item.
 */
package ru.talvonor.brickcrm.ui.base.adapters

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<E, VH : BaseAdapter.ViewHolder<E>> : RecyclerView.Adapter<VH>() {

    var data: List<E>? = null
        set(value) {
            field = value
            // Any assignment, null included, rebinds the whole list, and a null list gives zero
            // items.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindItem(data!![position], position, position == itemCount - 1)
    }

    override fun getItemCount(): Int = if (data != null) data!!.size else 0

    override fun getItemId(pos: Int): Long = pos.toLong()

    abstract class ViewHolder<E>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected val ctx: Context = itemView.context.applicationContext
        abstract fun bindItem(item: E, pos: Int, isLast: Boolean)
    }

}
