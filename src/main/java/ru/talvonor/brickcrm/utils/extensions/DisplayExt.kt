/*
 * Turns dates, money amounts, names, order statuses and HTML into display strings or colors. Money
 * goes through one shared NumberFormat for the default locale, fixed at two decimals.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.Member
import ru.talvonor.brickcrm.model.OrderContact
import ru.talvonor.brickcrm.model.OrderStatus
import ru.talvonor.brickcrm.model.UserProfile

const val PHONE_PREFIX = "+7"
/**
 * The bracketed digit groups build the phone input mask after the "+7" prefix.
 */
const val PHONE_MASK = "$PHONE_PREFIX ([000]) [000] [00] [00]"

/**
 * With a US default locale, 1234.5 formats as "1,234.50"; the separators follow the device locale.
 */
private val moneyFormat = NumberFormat.getNumberInstance().apply {
    isGroupingUsed = true
    maximumFractionDigits = 2
    minimumFractionDigits = 2
}

/**
 * A new formatter is built on each call, using the default time zone.
 */
@SuppressLint("SimpleDateFormat")
fun Date.getDateString() : String = SimpleDateFormat("dd.MM.yyyy").format(this)

@SuppressLint("SimpleDateFormat")
fun Date.getTimeString() : String = SimpleDateFormat("HH:mm").format(this)

/**
 * Returns null when context is null.
 */
fun Date.datetimeString(context: Context?) : String? {
    return context?.getString(R.string.datetime, getDateString(), getTimeString())
}

/**
 * With onlyAmount set or a null context, only the bare formatted number is returned.
 */
fun BigDecimal.moneyString(context: Context?, onlyAmount: Boolean = false) : String {
    return moneyFormat.format(this).let {
        if (!onlyAmount && context != null) {
            context.getString(R.string.money, it)
        } else it
    }
}

fun String.prefix(prefix: String) : String {
    return "$prefix$this"
}

/**
 * A null receiver gives an empty result with no prefix or suffix, so a null surname leaves just
 * the name.
 */
fun String?.text(prefix: String = "", suffix: String = ""): String {
    return if (this != null) prefix + this + suffix else ""
}

fun UserProfile.displayName() : String {
    return this.name + this.surname.text(" ")
}

fun Member.displayName() : String {
    return this.name + this.surname.text(" ")
}

fun OrderContact.displayName() : String {
    // For example, name "Ann", surname null and orgName "Org" give "Ann (Org)".
    return this.name + this.surname.text(" ") + this.orgName.text(" (", ")")
}

fun OrderStatus.color(context: Context): Int {
    // Because this when is used as an expression, it must cover every Type, so adding a status
    // type needs a new branch here.
    val colorRes = when (this.type) {
        OrderStatus.Type.SUCCESS -> R.color.order_status_good
        OrderStatus.Type.FAIL -> R.color.order_status_bad
        OrderStatus.Type.IN_PROGRESS -> R.color.order_status_neutral
    }
    return context.color(colorRes)
}

/**
 * Only the plain text is kept: spans are lost by toString, and entities are decoded.
 */
fun String.fromHtml() : String {
    val sp: Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(this)
        }

    return sp.toString()
}
