/*
 * DTO mapping helpers: null strings become "", epoch-millisecond longs become Date.
 */
package ru.talvonor.brickcrm.data.web.dto

import java.util.Date

fun String?.str(): String = this ?: ""

fun Long.toDate(): Date = Date(this)
