/*
 * Spinner adapter that takes its item list from a SpinnerItemsAdapter and turns each item into
 * text through it. The closed spinner, ordinary dropdown rows and the selected dropdown row each
 * inflate their own layout. selectedPos chooses which row gets the selected layout, and both
 * setters refresh the spinner with notifyDataSetChanged.
 */
package ru.talvonor.brickcrm.ui.base.views

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.utils.extensions.inflate

internal class SpinnerAdapter<T> : BaseAdapter(), android.widget.SpinnerAdapter {

   private var items: List<T?>? = null

   internal var itemsSource: SpinnerItemsAdapter<T>? = null
      set(value) {
         field = value
         // The source's items getter is read only when the source is assigned.
         items = value?.items
         notifyDataSetChanged()
      }

   internal var selectedPos = 0
      set(value) {
         field = value
         notifyDataSetChanged()
      }

   override fun getCount() = items?.size ?: 0

   override fun getItem(position: Int) = getItemForPos(position)

   /**
    * This assertion fails without a list, but getCount is then 0, so the spinner asks for no
    * positions.
    */
   internal fun getItemForPos(pos: Int) = items!![pos]

   override fun getItemId(position: Int) = position.toLong()

   override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup) = getItemView(convertView, viewGroup, position, ViewType.Main)

   override fun getDropDownView(position: Int, convertView: View?, viewGroup: ViewGroup)
      = getItemView(convertView, viewGroup, position, if(position == selectedPos) ViewType.DropDownSelected else ViewType.DropDown)

   private fun getItemView(convertView: View?, viewGroup: ViewGroup, pos: Int, viewType: ViewType): View? {
      val type = when(viewType) {
         ViewType.Main -> R.layout.view_spinner_item
         ViewType.DropDown -> R.layout.view_spinner_item_dropdown
         ViewType.DropDownSelected -> R.layout.view_spinner_item_dropdown_selected
      }

      // The layout id kept in the tag decides reuse: a recycled view is reused only if it came
      // from the same layout, so a DropDown row is inflated again when it becomes the selected
      // row.
      var v = if(convertView?.tag as? Int != type) {
         viewGroup.inflate(type)
            .apply { tag = type }
      } else convertView

      val item = getItemForPos(pos)
      // Only TextView roots get text and decoration; any other root is returned as inflated.
      if(v is TextView) {
         v.text = itemsSource?.toString(item)
         itemsSource?.decorateItem(item, v)
      }
      return v
   }

   enum class ViewType {
      Main, DropDown, DropDownSelected
   }
}
