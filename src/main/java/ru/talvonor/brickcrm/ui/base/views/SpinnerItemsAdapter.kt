package ru.talvonor.brickcrm.ui.base.views

import android.widget.TextView

interface SpinnerItemsAdapter<T> {
   val items: List<T?>
   /**
    * Index into items used as the initial selection.
    */
   val selectedPos: Int
   fun toString(item: T?): String?
   fun onItemSelected(selectedItem: T?)

   /**
    * By default the row keeps just the text from toString.
    */
   fun decorateItem(item: T?, textView: TextView) { }
}
