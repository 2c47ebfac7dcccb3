/*
 * Common fragment base that injects dependencies in onCreate, inflates layoutResId if one is
 * given, and calls the subclass onViewCreated from onActivityCreated. Work posted through op
 * before that point is queued and replayed once the view exists. Activity and dialog results go
 * through a map of callbacks keyed by request code, and fall back to the default handling when no
 * callback is registered. It also wraps options menus, toasts, empty-input checks and hiding the
 * soft keyboard.
 */
package ru.talvonor.brickcrm.ui.base.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.ui.base.activities.ClosableActivity
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.BaseDialogFragment
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.ConfirmDialogFragment
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.utils.extensions.dagger
import ru.talvonor.brickcrm.utils.extensions.toast

/**
 * Base class for fragments
 */
abstract class BaseFragment : Fragment() {

    /**
     * True between onActivityCreated and onDestroyView, and op reads it to choose between running
     * an operation now and queueing it.
     */
    private var viewCreated: Boolean = false

    private var menuRes: Int? = null
    private var menuCallback: ((Int) -> Boolean)? = null

    protected abstract val layoutResId: Int?
    protected abstract fun inject(component: AppComponent)
    protected abstract fun onViewCreated(savedInstanceState: Bundle?)

    /**
     * Maps a request code to its callback, and registering the same code again replaces the
     * earlier callback.
     */
    private val resultCallbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    /**
     * Holds operations posted by op while no view exists, which run in order and are cleared on
     * the next onActivityCreated.
     */
    private val ops = mutableListOf<BaseFragment.() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject(dagger())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null layoutResId gives a null view, so the fragment has no UI.
        return layoutResId?.let { inflater.inflate(it, container, false) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subclass setup runs before the flag is set, so op calls made inside it are queued and
        // run right after it returns.
        onViewCreated(savedInstanceState)
        viewCreated = true
        ops.forEach { it(this) }
        ops.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, op calls are queued again until the view is recreated.
        viewCreated = false
    }

    /**
     * Executes operation if the view is already created or queues it for later
     */
    fun op(operation: BaseFragment.() -> Unit) {
        if (viewCreated) {
            operation()
        } else {
            ops += operation
        }
    }

    /**
     * Does nothing if the host activity is not a ClosableActivity.
     */
    protected fun finish() {
        (activity as? ClosableActivity)?.close(this)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, onResult: (Int, Intent?) -> Unit) {
        resultCallbacks[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    fun <T: BaseDialogFragment> showDialogFragment(dialogFragment: T, requestCode: Int, tag: String, onResult: (Int, Bundle?) -> Unit) {
        // The dialog's result reaches this callback only through onActivityResult with this
        // requestCode, and the Intent's extras become the Bundle.
        resultCallbacks[requestCode] = { resultCode: Int, intent: Intent? -> onResult(resultCode, intent?.extras) }
        dialogFragment.requestCode = requestCode
        dialogFragment.show(childFragmentManager, tag)
    }

    protected fun showConfirmDialog(text: String, confirmText: String, requestCode: Int, tag: String, onConfirm: () -> Unit) {
        showDialogFragment(ConfirmDialogFragment.newInstance(text, confirmText, null, true, null), requestCode, tag) { resultCode: Int, _: Bundle? ->
            when (resultCode) {
                // Only RESULT_CONFIRMED calls onConfirm; every other code is ignored.
                ConfirmDialogFragment.RESULT_CONFIRMED -> onConfirm()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // invoke returns Unit, so the elvis branch runs only when no callback is registered for
        // requestCode.
        resultCallbacks[requestCode]?.invoke(resultCode, data) ?: super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Convenience method executing provided op on the specified activity
     */
    protected inline fun <reified T> onActivity(operation: T.() -> Unit) {
        (activity as? T)?.operation()
    }

    /**
     * Shows new fragment if the container doesn't hold one yet
     */
    protected inline fun <reified T : BaseFragment> addFragment(containerId: Int, produce: () -> T): T {
        // Handle double creation
        return childFragmentManager.findFragmentById(containerId) as T? ?: produce().also { f ->
            childFragmentManager
                    .beginTransaction()
                    .add(containerId, f)
                    .commit()
        }
    }

    /**
     * Set options menu for this fragment
     */
    protected fun setOptionsMenu(menuRes: Int, onItemSelected: (Int) -> Boolean) {
        this.menuRes = menuRes
        this.menuCallback = onItemSelected
        // The menu is inflated in onCreateOptionsMenu, and item clicks go to onItemSelected first.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuRes?.let {
            inflater.inflate(it, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only an explicit true from the callback consumes the click, while false or no callback
        // falls back to the default handling.
        return if (menuCallback?.invoke(item.itemId) == true) {
            true
        } else super.onOptionsItemSelected(item)
    }

    protected fun showMessage(message: String?) {
        context?.toast(message)
    }

    protected fun showMessage(@StringRes messageRes: Int) {
        context?.toast(getString(messageRes))
    }

    protected fun getNonEmptyInputText(editField: FieldEditView, @StringRes messageIfEmpty: Int): String? {
        // Null and empty text both count as missing, so the message is shown and null is returned.
        val inputText = editField.inputText?.takeIf { it.isNotEmpty() }
        if (inputText == null) {
            showMessage(messageIfEmpty)
        }
        return inputText
    }

    protected fun closeKeyboard() {
        activity?.run {
            // Only the focused view is cleared and its window token used, and with no focused view
            // nothing happens.
            val view = currentFocus
            if (view != null) {
                view.clearFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

}
