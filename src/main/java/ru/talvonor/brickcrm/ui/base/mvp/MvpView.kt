/*
 * Screen contract for loading, errors and closing; a Throwable error shows its message.
 */
package ru.talvonor.brickcrm.ui.base.mvp

interface MvpView {
   fun showLoading(loading: Boolean)
   fun showError(message: String?)
   fun close()

   fun showError(error: Throwable?) {
      showError(error?.message)
   }
}
