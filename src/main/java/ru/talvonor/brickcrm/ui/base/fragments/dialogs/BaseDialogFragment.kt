/*
 * Base dialog fragment that keeps a request code and a target flag in its arguments and reports a
 * result through onActivityResult of either the hosting BaseActivity or the parent BaseFragment.
 * The setters for requestCode and forActivity write into the arguments bundle, and onCreate reads
 * them back, so both values survive the fragment being recreated. Subclasses build an AlertDialog
 * in onCreateDialog and call sendResult from their button handlers.
 */
package ru.talvonor.brickcrm.ui.base.fragments.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import kotlinx.android.synthetic.main.view_dialog.view.*

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.activities.BaseActivity
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment

abstract class BaseDialogFragment : DialogFragment() {

    companion object Extras {
        const val REQUEST_CODE = "BaseDialogFragment.extraRequestCode"
        const val FOR_ACTIVITY = "BaseDialogFragment.extraForActivity"
    }

    /**
     * Setting this stores it in arguments, creating a bundle if there is none; setting null
     * removes the key, so onCreate leaves the field null.
     */
    var requestCode: Int? = null
        set(value) {
            arguments = arguments?.apply {
                if (value != null) putInt(REQUEST_CODE, value)
                else remove(REQUEST_CODE)
            } ?: Bundle().apply {
                if (value != null) putInt(REQUEST_CODE, value)
            }
            field = value
        }
    var forActivity: Boolean = false
        set(value) {
            arguments = arguments?.apply {
                putBoolean(FOR_ACTIVITY, value)
            } ?: Bundle().apply {
                putBoolean(FOR_ACTIVITY, value)
            }
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // Goes through the setters, which write the same values back into arguments.
            if (containsKey(REQUEST_CODE)) requestCode = getInt(REQUEST_CODE)
            if (containsKey(FOR_ACTIVITY)) forActivity = getBoolean(FOR_ACTIVITY)
        }
    }

    abstract override fun onCreateDialog(savedInstanceState: Bundle?): Dialog

    override fun onStart() {
        super.onStart()

        // Subclasses must return an AlertDialog from onCreateDialog, or this cast throws.
        onPrepareDialog(dialog as AlertDialog)
    }

    protected fun onPrepareDialog(dialog: AlertDialog) {}

    protected fun showKeyboard(view: View) {
        view.requestFocus()
        dialog?.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    @SuppressLint("InflateParams")
    protected fun createDefaultView(title: String, bodyView: View): View = LayoutInflater.from(context)
            .inflate(R.layout.view_dialog, null, false).apply {
                dialog_title_textView.text = title
                dialog_body_container.apply {
                    addView(bodyView)
                }
            }

    protected fun sendResult(resultCode: Int, extras: Bundle?, dismiss: Boolean) {
        // With no request code nothing is delivered, and the dialog is not dismissed here either.
        val requestCode = requestCode ?: return

        val intent = Intent().apply {
            extras?.let { putExtras(it) }
        }
        // Only one receiver gets the result: the activity when forActivity is set, otherwise the
        // parent fragment; if that cast fails, the result is dropped without error.
        if (forActivity) (activity as? BaseActivity)?.run {
            onActivityResult(requestCode, resultCode, intent)
        }
        else (parentFragment as? BaseFragment)?.run {
            onActivityResult(requestCode, resultCode, intent)
        }

        if (dismiss) dismiss()
    }
}
