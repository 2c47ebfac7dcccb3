package ru.talvonor.brickcrm.ui.base.views

import android.widget.TextView

interface SpinnerItemsAdapter<T> {
   fun getItems(): List<T>
   /**
    * Index into getItems() used as the initial selection.
    */
   fun getSelectedPos(): Int
   fun toString(item: T): String
   fun onItemSelected(selectedItem: T)

   /**
    * By default the row keeps just the text from toString.
    */
   fun decorateItem(item: T, textView: TextView) { }
}
