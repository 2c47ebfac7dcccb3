/*
 * Launches whichever activity the manifest names as launcher, idles until it finishes, then builds
 * the activity it started and prints the visible texts of that screen. It does not extend AppTest,
 * so no backend is started; the endpoint property is read as set from outside and prints null when
 * unset.
 */
package ru.talvonor.brickcrm

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start: launches the manifest's application and launcher activity under Robolectric
 * against the server that brickcrm.endpoint names, and prints the screen that comes up. Not part
 * of the test run (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("Server: " + System.getProperty(ru.talvonor.brickcrm.data.web.ApiParams.ENDPOINT_PROPERTY))
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        // Lets the splash's delayed main-thread work run before polling for it to finish.
        idleFor(600)
        waitUntil("the first screen") { splash.isFinishing }
        // The intent the splash started; its component is force-unwrapped, so a splash that starts
        // nothing fails here.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
        idleFor(100)
        println("Screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE drops its whole
     * subtree. A TextView yields its text, or its hint when the text is empty, and blank results
     * are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.toString() ?: "" }).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
