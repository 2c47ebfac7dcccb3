/*
 * Converts objects to and from JSON with a new Gson per call, and turns null input or any thrown
 * error into a null result after logging it.
 */
package ru.talvonor.brickcrm.utils.extensions

import com.google.gson.Gson

fun Any?.toJson(): String? = if (this == null) {
    null
} else {
    try {
        Gson().toJson(this)
    } catch (e: Throwable) {
        this.logE(e, "Error converting to JSON [$this]")
        null
    }
}

inline fun <reified T : Any> Any.fromJson(json: String?): T?  = if (json == null) {
    null
} else {
    try {
        Gson().fromJson(json, T::class.java)
    } catch (e: Throwable) {
        logE(e, "Error converting from JSON [$json]")
        null
    }
}
