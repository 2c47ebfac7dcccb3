/*
 * Base presenter that keeps a nullable view and one CompositeDisposable for its subscriptions.
 * bindView attaches the view, hides its loading indicator and then calls onAttach. unbindView
 * disposes every registered subscription before it drops the view and calls onDetach. Listeners
 * built here send progress and errors to whichever view is bound at that moment.
 */
package ru.talvonor.brickcrm.ui.base.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.talvonor.brickcrm.utils.DataLoadingListener
import ru.talvonor.brickcrm.utils.extensions.logE

abstract class MvpPresenter<V : MvpView> {

   private val disposables = CompositeDisposable()

   var view: V? = null

   fun bindView(mvpView: V) {
      view = mvpView
      view?.showLoading(false)
      onAttach()
   }

   fun unbindView() {
      // Clearing first disposes pending work so no later callback reaches the view, and clear()
      // leaves the container usable for the next bind.
      disposables.clear()
      view = null
      onDetach()
   }

   fun disp(disposable: Disposable?) {
      if(disposable != null) {
         disposables.add(disposable)
      }
   }

   open fun onAttach() { }
   open fun onDetach() { }

   /**
    * The view shows loading on start and hides it on both outcomes; by default an error is logged
    * and then shown on the view.
    */
   protected fun <T> listener(onLoadedCallback: (data: T) -> Unit,
      onErrorCallback: (ex: Throwable) -> Unit = {
         logE(it, "Error loading data")
         view?.showError(it)
      }
   ): DataLoadingListener<T> {
      return object : DataLoadingListener<T> {
         override fun onLoading() {
            view?.showLoading(true)
         }

         override fun onLoaded(data: T) {
            view?.showLoading(false)
            onLoadedCallback(data)
         }

         override fun onError(ex: Throwable) {
            view?.showLoading(false)
            onErrorCallback(ex)
         }
      }
   }


   /**
    * The view is left untouched, and a failure is only logged, so the callback never runs on
    * error.
    */
   fun <T> simpleListener(onLoadedCallback: (data: T) -> Unit) : DataLoadingListener<T> {
      return object : DataLoadingListener<T> {
         override fun onLoading() {}

         override fun onLoaded(data: T) {
            onLoadedCallback(data)
         }

         override fun onError(ex: Throwable) {
            logE(ex,"Error loading data")
         }
      }
   }

}
