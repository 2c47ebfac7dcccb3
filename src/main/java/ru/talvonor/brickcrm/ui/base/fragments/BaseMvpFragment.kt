/*
 * Fragment base that is also an MvpView. It binds the presenter to mvpView on start and unbinds it
 * when the view is destroyed. close finishes the fragment, and errors are shown as messages.
 */
package ru.talvonor.brickcrm.ui.base.fragments

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

abstract class BaseMvpFragment<V : MvpView, out P : MvpPresenter<V>> : BaseFragment(), MvpView {

    abstract val presenter: P

    protected abstract val mvpView: V

    private var presenterBound: Boolean = false

    override fun onStart() {
        super.onStart()
        if (!presenterBound) {
            presenter.bindView(mvpView)
            presenterBound = true
        }
    }

    override fun onDestroyView() {
        presenter.unbindView()
        presenterBound = false
        super.onDestroyView()
    }

    override fun close() {
        finish()
    }

    override fun showError(message: String?) {
        // A null or empty message falls back to the generic error string.
        showMessage(if (message.isNullOrEmpty()) getString(R.string.error) else message)
    }

}
