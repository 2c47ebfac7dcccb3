/*
 * Memoizes Typeface.create by family name and style, using a "family|style" key, so repeated
 * requests return the same instance.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.graphics.Typeface

private val fontCache = mutableMapOf<String, Typeface>()

fun font(familyName: String?, style: Int = Typeface.NORMAL): Typeface {
    val key = "${familyName ?: ""}|$style"
    var typeface = fontCache[key]
    if (typeface == null) {
        typeface = Typeface.create(familyName, style)
        fontCache[key] = typeface
    }
    return typeface!!
}
