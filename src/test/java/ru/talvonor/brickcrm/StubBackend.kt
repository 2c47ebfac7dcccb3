package ru.talvonor.brickcrm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.talvonor.brickcrm.data.web.ApiParams

/**
 * The backend stand-in from stubs/ as a child process on 127.0.0.1 with a free port, its seed
 * fresh for each test; the app is pointed at it through the brickcrm.endpoint setting.
 */
class StubBackend : AutoCloseable {
    private val process: Process = ProcessBuilder("python3", File("stubs/backend/server.py").absolutePath, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
    val url: String

    init {
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
                ?: error("the backend stand-in did not start")
        url = line.substringAfter("listening on ")
        System.setProperty(ApiParams.ENDPOINT_PROPERTY, url)
    }

    /** A raw request to the stand-in, as another device would send it: HTTP code and body. */
    fun request(method: String, path: String, json: String? = null): Pair<Int, String> {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.write(json.toByteArray())
        }
        val code = connection.responseCode
        val stream = if (code < 400) connection.inputStream else connection.errorStream
        return code to stream.bufferedReader().readText()
    }

    override fun close() {
        process.destroy()
        System.clearProperty(ApiParams.ENDPOINT_PROPERTY)
    }
}

/** Each test gets a fresh backend stand-in; the app reaches it through brickcrm.endpoint. */
abstract class AppTest {
    lateinit var backend: StubBackend
    val app: android.app.Application get() = org.robolectric.RuntimeEnvironment.getApplication()
    val profileManager get() = ru.talvonor.brickcrm.data.managers.ProfileManager(android.preference.PreferenceManager.getDefaultSharedPreferences(app), app)

    /** The app's web layer on the saved session, as its Dagger graph builds it. */
    fun retrofit(profile: ru.talvonor.brickcrm.data.managers.ProfileManager = profileManager) =
            ru.talvonor.brickcrm.data.web.RetrofitHelper(app, profile, ru.talvonor.brickcrm.data.managers.LogOutHandler(app, profile))

    @org.junit.Before
    fun startBackend() {
        backend = StubBackend()
        // FileProvider keeps its roots in a static cache, and each test here has new folders
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
                .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @org.junit.After
    fun stopBackend() = backend.close()
}

/** Runs the main looper until the condition holds; requests run on background threads meanwhile. */
fun waitUntil(what: String = "condition", timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Lets delayed main-thread work (the splash delay, debounced hints) run. */
fun idleFor(millis: Long) {
    ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
}

/** The next activity the given one started, as the system would start it. */
inline fun <reified A : Activity> Activity.startedNext(): A {
    val intent: Intent = shadowOf(this).nextStartedActivity ?: fail("no activity was started") as Nothing
    if (intent.component?.className != A::class.java.name) fail("started ${intent.component} instead of ${A::class.java.name}")
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int): String = window.decorView.text(id)

fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString()

/** A saved session, as a previous sign-in leaves it; launching the app then refreshes it. */
fun saveSession(token: String, user: ru.talvonor.brickcrm.model.UserProfile) {
    android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
            .edit()
            .putString("profile", com.google.gson.Gson().toJson(user))
            .putString("token", token)
            .commit()
}

/** Launches the app as its launcher does and returns the screen the splash opens. */
fun launchApp(intent: Intent? = null): Activity = launchedApp(intent).get()

/** The same, with the controller of the screen the splash opens. */
fun launchedApp(intent: Intent? = null): org.robolectric.android.controller.ActivityController<Activity> {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(ru.talvonor.brickcrm.ui.splash.SplashActivity::class.java, launch).setup().get()
    idleFor(600)
    waitUntil("the splash to finish") { splash.isFinishing }
    val next = shadowOf(splash).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
}

/** A pull-to-refresh gesture: the layout's refresh listener, as the gesture calls it. */
fun androidx.swiperefreshlayout.widget.SwipeRefreshLayout.pull() {
    val field = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    field.isAccessible = true
    (field.get(this) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** The laid-out row at a position of a list. */
fun androidx.recyclerview.widget.RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)?.itemView ?: fail("no row at $position") as Nothing
}

fun signedInMain(token: String = "token-partner", user: ru.talvonor.brickcrm.model.UserProfile = ru.talvonor.brickcrm.model.UserProfile(1, "Иван")): ru.talvonor.brickcrm.ui.main.MainActivity {
    saveSession(token, user)
    return launchApp() as ru.talvonor.brickcrm.ui.main.MainActivity
}

/** Opens a drawer item of the main screen by its position. */
fun ru.talvonor.brickcrm.ui.main.MainActivity.openDrawerItem(position: Int) {
    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drawer_menu_recyclerView).row(position)
            .findViewById<View>(R.id.drawer_item_panel).performClick()
    waitUntil("screen $position") { supportFragmentManager.findFragmentById(R.id.main_container)?.view != null }
}

/** Something on the device that opens the given intents (a browser, a file viewer). */
fun registerViewer(filter: android.content.IntentFilter) {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val viewer = android.content.ComponentName(app, "test.Viewer")
    shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
    filter.addCategory(Intent.CATEGORY_DEFAULT)
    shadowOf(app.packageManager).addIntentFilterForActivity(viewer, filter)
}
