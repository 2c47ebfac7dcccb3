/*
 * Date picker dialog whose initial date, title and clear option come from arguments. The date
 * travels in and out under the same key as epoch milliseconds, through putResult and parseResult,
 * so a receiver reads the picked date by calling parseResult on the returned extras. Confirming
 * sends RESULT_SELECTED with the picked date. When showClear is set, the negative button becomes a
 * clear button that sends RESULT_CLEAR with no extras.
 */
package ru.talvonor.brickcrm.ui.base.fragments.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.view_dialog_date_picker.view.*

import ru.talvonor.brickcrm.R

class DatePickerDialogFragment : BaseDialogFragment() {

    companion object {
        const val RESULT_SELECTED = 1
        const val RESULT_CLEAR = 2

        private const val EXTRA_DATE = "date"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_CLEAR = "clear"

        fun newInstance(date: Date? = null, title: String? = null, showClear: Boolean = false): DatePickerDialogFragment
                = DatePickerDialogFragment().apply {
            arguments = putResult(Bundle(), date).apply {
                putString(EXTRA_TITLE, title)
                putBoolean(EXTRA_CLEAR, showClear)
            }
        }

        /**
         * A null date removes the key instead of storing a value, so parseResult later returns
         * null.
         */
        private fun putResult(extras: Bundle, date: Date?): Bundle = extras.apply {
            date?.let { putLong(EXTRA_DATE, it.time) } ?: remove(EXTRA_DATE)
        }

        /**
         * getLong yields 0 when the key is absent, so a stored time of 0 is also read as no date.
         */
        fun parseResult(extras: Bundle?): Date? = extras?.getLong(EXTRA_DATE)
                ?.takeIf { it != 0L }
                ?.let { time -> Date(time) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @SuppressLint("InflateParams")
        val view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_date_picker, null)
        // With no date supplied, the picker opens on the current date.
        val date = parseResult(arguments) ?: Date()
        val title = arguments?.getString(EXTRA_TITLE)
        val showClear = arguments?.getBoolean(EXTRA_CLEAR, false) ?: false

        view.apply {
            // Calendar months are zero-based like DatePicker months, so the MONTH value passes
            // through unchanged.
            date_picker_datePicker.updateDate(
                    Calendar.getInstance().apply {
                        time = date
                    }.run {
                        get(Calendar.YEAR)
                    },
                    Calendar.getInstance().apply {
                        time = date
                    }.run {
                        get(Calendar.MONTH)
                    },
                    Calendar.getInstance().apply {
                        time = date
                    }.run {
                        get(Calendar.DAY_OF_MONTH)
                    })
        }

        // The returned date starts from Calendar.getInstance(), so only the year, month and day
        // are replaced; the time of day is that of the moment the button is pressed.
        return AlertDialog.Builder(activity ?: throw NullPointerException())
                .setView(view)
                .setPositiveButton(R.string.dialog_select) { _, _ ->
                    sendResult(RESULT_SELECTED, putResult(Bundle(), Calendar.getInstance().apply {
                        set(Calendar.YEAR, view.date_picker_datePicker.year)
                        set(Calendar.MONTH, view.date_picker_datePicker.month)
                        set(Calendar.DAY_OF_MONTH, view.date_picker_datePicker.dayOfMonth)
                    }.time), true)
                }
                .setNegativeButton(if (showClear) R.string.dialog_clear else R.string.dialog_cancel) { _, _ ->
                    if (showClear) {
                        // Without showClear, the button only closes the dialog and no result is
                        // sent.
                        sendResult(RESULT_CLEAR, null, true)
                    }
                }
                .create().apply {
                    setCanceledOnTouchOutside(true)
                }
    }
}
