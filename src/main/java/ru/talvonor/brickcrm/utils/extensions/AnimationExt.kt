package ru.talvonor.brickcrm.utils.extensions

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

fun View.expand() {
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    // The target is the full measured content height at the parent's width; the animation starts
    // from the current height.
    heightAnim(height, measuredHeight)
}

fun View.collapse() {
    heightAnim(height, 0)
}

private fun View.heightAnim(fromHeight: Int, toHeight: Int) {
    // Each frame writes the value into layoutParams.height and relayouts, over 300 ms.
    val va = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(300)
    va.addUpdateListener {
        val layoutParams = this.layoutParams
        layoutParams.height = it.animatedValue as Int
        this.requestLayout()
    }
    va.interpolator = AccelerateDecelerateInterpolator()
    va.start()
}

fun View.slideExit() {
    // Only acts when fully shown, so repeated calls do not restart it; moves up by its own height.
    if (this.translationY == 0f) {
        this.animate().translationY(-this.height.toFloat())
    }
}

fun View.slideEnter() {
    if (this.translationY < 0f) {
        this.animate().translationY(0f)
    }
}

/**
 * Fades back and forth every 400 ms with no end; cancel the returned animator to stop it. A null
 * interpolator means linear.
 */
fun View.flicker(alphaFrom: Float, alphaTo: Float) : ValueAnimator {
    val va = ValueAnimator.ofFloat(alphaFrom, alphaTo).setDuration(400)
    va.addUpdateListener {
        this.alpha = it.animatedValue as Float
    }
    va.interpolator = null
    va.repeatCount = ValueAnimator.INFINITE
    va.repeatMode = ValueAnimator.REVERSE
    va.start()

    return va
}

fun View.cancelAnimations() {
    clearAnimation()
}
