/*
 * Logs errors, info and debug lines tagged by the receiver's simple class name; since canLog()
 * returns false, none of these functions writes anything, and Picasso logging follows the same
 * switch.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.util.Log

private fun Any.getLogName() = javaClass.simpleName

fun Any.logE(error: Throwable?, message: String? = null, tag: String = getLogName()) {
    if (canLog()) {
        if (error != null) {
            Log.e(tag, message, error)
        } else {
            Log.e(tag, message)
        }
    }
}

fun Any.logI(message: String?, tag: String = getLogName()) {
    if (canLog()) {
        Log.i(tag, message)
    }
}

fun Any.logD(message: String?, tag: String = getLogName()) {
    if (canLog()) {
        Log.d(tag, message)
    }
}

fun canLog() = false
