/*
 * Connects an AppCompatSpinner to a SpinnerItemsAdapter. It builds the adapter and applies the
 * initial selection while no listener is attached. It then installs a listener that passes later
 * picks to the items adapter and moves the highlighted row.
 */
package ru.talvonor.brickcrm.ui.base.views

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

fun <T> AppCompatSpinner.setItemsAdapter(itemsAdapter: SpinnerItemsAdapter<T>) {

   val adapter = SpinnerAdapter<T>().apply {
      itemsSource = itemsAdapter
   }

   // With the listener removed first, setAdapter and setSelection cannot report to an earlier
   // listener.
   onItemSelectedListener = null
   setAdapter(adapter)
   itemsAdapter.selectedPos.let {
      setSelection(it)
      adapter.selectedPos = it
   }
   onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

      // The first callback comes from the initial selection and is ignored
      internal var init = true

      override fun onItemSelected(adapterView: AdapterView<*>, view: View?, pos: Int, id: Long) {
         if (init) {
            init = false
            return
         }
         itemsAdapter.onItemSelected(adapter.getItemForPos(pos))
         adapter.selectedPos = pos
      }

      override fun onNothingSelected(adapterView: AdapterView<*>) { }
   }
}
