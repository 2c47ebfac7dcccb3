/*
 * Confirmation dialog built from the arguments set in newInstance. Pressing the confirm button
 * sends RESULT_CONFIRMED with the caller's extras bundle through sendResult and dismisses the
 * dialog, while the cancel button sends nothing. The extras bundle is handed back unchanged, so
 * the receiver can tell which item or action was being confirmed.
 */
package ru.talvonor.brickcrm.ui.base.fragments.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import kotlinx.android.synthetic.main.view_dialog_confirm.view.*

import ru.talvonor.brickcrm.R

class ConfirmDialogFragment : BaseDialogFragment() {

    companion object {
        const val RESULT_CONFIRMED = 1

        private const val EXTRA_MESSAGE = "ConfirmDialogFragment.extraMessage"
        private const val EXTRA_CONFIRM_TEXT = "ConfirmDialogFragment.extraConfirmText"
        private const val EXTRA_CANCEL_TEXT = "ConfirmDialogFragment.extraCancelText"
        private const val EXTRA_EXTRAS = "ConfirmDialogFragment.extraExtras"
        private const val EXTRA_CANCEL_ON_TOUCH_OUTSIDE = "ConfirmDialogFragment.cancelOnTouchOutside"

        /**
         * All options go into arguments rather than fields, so they are restored when the fragment
         * is recreated; a null cancelText is stored as is and replaced by the default label when
         * the dialog is built.
         */
        fun newInstance(message: String, confirmText: String, cancelText: String? = null, cancelOnTouchOutside: Boolean = true, extras: Bundle? = null): ConfirmDialogFragment
                = ConfirmDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_MESSAGE, message)
                putString(EXTRA_CONFIRM_TEXT, confirmText)
                putString(EXTRA_CANCEL_TEXT, cancelText)
                putBundle(EXTRA_EXTRAS, extras)
                putBoolean(EXTRA_CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_confirm, null)
        val message = arguments?.getString(EXTRA_MESSAGE)
        val confirmText = arguments?.getString(EXTRA_CONFIRM_TEXT)
        // Falls back to the R.string.dialog_cancel text when no cancel label was given.
        val cancelText = arguments?.getString(EXTRA_CANCEL_TEXT) ?: getString(R.string.dialog_cancel)
        val extras: Bundle? = arguments?.getBundle(EXTRA_EXTRAS)
        // This is null only when arguments are missing, and in that case touching outside does not
        // cancel the dialog.
        val cancelOnTouchOutside = arguments?.getBoolean(EXTRA_CANCEL_ON_TOUCH_OUTSIDE)

        view.apply {
            dialog_confirm_message_textView.text = message
        }

        return AlertDialog.Builder(activity ?: throw NullPointerException())
                .setView(view)
                .setPositiveButton(confirmText) { _, _ ->
                    sendResult(RESULT_CONFIRMED, extras, true)
                }
                .setNegativeButton(cancelText, null)
                .create().apply {
                    setCanceledOnTouchOutside(cancelOnTouchOutside ?: false)
                }
    }
}
