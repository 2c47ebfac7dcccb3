/*
 * Holds date-time parts separately, and toDate rebuilds a Date from them in the default calendar's
 * time zone.
 */
package ru.talvonor.brickcrm.data.web.dto

import java.util.Calendar
import java.util.Date

data class DtoDatetime(
    val second: Int,
    val minute: Int,
    val hour: Int,
    val dayOfMonth: Int,
    val monthValue: Int,
    val year: Int
){
    fun toDate(): Date {
        var cal = Calendar.getInstance()
        // Calendar months start at 0, so a monthValue of 3 becomes 2.
        cal.set(year, monthValue - 1, dayOfMonth, hour, minute, second)
        // Clears the milliseconds that getInstance takes from the current time.
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }
}
