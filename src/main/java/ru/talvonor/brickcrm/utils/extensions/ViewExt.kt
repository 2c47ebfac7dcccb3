/*
 * Small helpers for Android views and contexts: color lookup, visibility, inflation, toasts,
 * styled attribute reading, image resources, scroll-driven hiding and autocomplete hints. Each
 * wraps one or two framework calls, and the scroll helpers keep no state of their own, deciding
 * only from the sign of each scroll delta.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

val View.ctx: Context get() = context

/**
 * Reading gives the current color int, so setTextColorRes resolves the resource through
 * ContextCompat and assigns it here.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

fun TextView.setTextColorRes(@ColorRes colorResId: Int) {
    textColor = context.color(colorResId)
}

@ColorInt
fun Context.color(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun View.showOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * With attachToParent false, the parent only supplies layout params, and the inflated view itself
 * is returned.
 */
fun ViewGroup.inflate(
    @LayoutRes layoutResId: Int,
    attachToParent: Boolean = false
): View = LayoutInflater.from(context).inflate(layoutResId, this, attachToParent)

fun Context.toast(message: String?, isLong: Boolean = false) {
    Toast.makeText(
        this,
        message ?: "",
        if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    ).show()
}

fun View.withAttrs(
    context: Context,
    attrSet: AttributeSet?,
    @StyleableRes attrs: IntArray,
    onAttrs: (TypedArray) -> Unit
) {
    // Both default style arguments are 0, so values come only from attrSet and the theme; when
    // theme is null, onAttrs is never called.
    val styledAttributes = context.theme
        ?.obtainStyledAttributes(
            attrSet,
            attrs,
            0, 0
        )
    // recycle runs in finally, so the TypedArray is released even if onAttrs throws.
    try {
        styledAttributes?.let { onAttrs(it) }
    } finally {
        styledAttributes?.recycle()
    }
}

fun ImageView.setImageRes(@DrawableRes imageResId: Int?) {
    if (imageResId != null) {
        setImageResource(imageResId)
    } else {
        setImageDrawable(null)
    }
}

fun View.attachToScroll(nestedScrollView: NestedScrollView) {
    // This sets the scroll view's only listener and replaces any earlier one, including one set by
    // hideOnScroll. A move from 120 to 150 gives 30 and calls slideExit; zero or upward movement
    // calls slideEnter.
    nestedScrollView.setOnScrollChangeListener { _, _, newScroll, _, oldScroll ->
        if (newScroll - oldScroll > 0) {
            this.slideExit()
        } else {
            this.slideEnter()
        }
    }
}

fun FloatingActionButton.hideOnScroll(nestedScrollView: NestedScrollView) {
    nestedScrollView.setOnScrollChangeListener { _, _, newScroll, _, oldScroll ->
        if (newScroll - oldScroll > 0) {
            // The isShown checks keep hide and show from being called again on every scroll step.
            if (isShown) {
                hide()
            }
        } else {
            if (!isShown) {
                show()
            }
        }
    }
}

fun FloatingActionButton.hideOnScroll(recyclerView: RecyclerView) {
    // Unlike the NestedScrollView version, this adds a listener, so each call stacks another one;
    // a dy of 0 shows the button.
    recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                if (isShown) {
                    hide()
                }
            } else {
                if (!isShown) {
                    show()
                }
            }
        }
    })
}

fun AutoCompleteTextView.setHints(hints: Set<String>) {
    // No adapter is set when context is null; hints keep the set's iteration order.
    context?.let { ctx ->
        setAdapter(
            object : ArrayAdapter<String>(
                ctx,
                android.R.layout.simple_dropdown_item_1line,
                hints.toList()
            ) {

            }
        )
    }
}
