/*
 * Provides View extensions that expand or collapse a view's height, slide it up out of view and
 * back, and pulse its alpha endlessly. The height changes share one ValueAnimator helper that
 * rewrites layoutParams.height on each frame.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

fun View.expand() {
    // The parent is cast to View, and the height spec is UNSPECIFIED so the measurement is not
    // limited by the current height.
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    // The target is the full measured content height at the parent's width; the animation starts
    // from the current height.
    heightAnim(height, measuredHeight)
}

fun View.collapse() {
    heightAnim(height, 0)
}

/**
 * Each call starts a new 300 ms animator with ease-in-out timing.
 */
private fun View.heightAnim(fromHeight: Int, toHeight: Int) {
    val animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(300)
    animator.addUpdateListener {
        val layoutParams = this.layoutParams
        layoutParams.height = it.animatedValue as Int
        // Changing layoutParams alone does not resize the view; requestLayout makes the new height
        // take effect.
        this.requestLayout()
    }
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.start()
}

fun View.slideExit() {
    // The slide runs only from the fully shown position, so repeated calls while already moving or
    // hidden do nothing.
    if (this.translationY == 0f) {
        this.animate().translationY(-this.height.toFloat())
    }
}

fun View.slideEnter() {
    // The view slides back only if it is offset upward.
    if (this.translationY < 0f) {
        this.animate().translationY(0f)
    }
}

/**
 * The pulse never ends on its own, so callers must keep the returned animator and cancel it.
 */
fun View.flicker(alphaFrom: Float, alphaTo: Float) : ValueAnimator {
    val animator = ValueAnimator.ofFloat(alphaFrom, alphaTo).setDuration(400)
    animator.addUpdateListener {
        this.alpha = it.animatedValue as Float
    }
    // A null interpolator gives linear timing, so each 400 ms leg changes alpha evenly.
    animator.interpolator = null
    animator.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.REVERSE
    animator.start()

    return animator
}

fun View.cancelAnimations() {
    clearAnimation()
}
