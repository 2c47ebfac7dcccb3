package ru.talvonor.brickcrm

import android.widget.Button
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.talvonor.brickcrm.ui.auth.AuthActivity
import ru.talvonor.brickcrm.ui.main.MainActivity
import ru.talvonor.brickcrm.ui.splash.SplashActivity
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView

@RunWith(RobolectricTestRunner::class)
class LaunchAndAuthTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun signInFromSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleFor(600)
        val auth = splash.startedNext<AuthActivity>()
        val root = auth.window.decorView
        root.findViewById<FieldEditView>(R.id.auth_login_fieldEditView).inputText = "partner@example.com"
        root.findViewById<FieldEditView>(R.id.auth_pass_fieldEditView).inputText = "partner1"
        root.findViewById<Button>(R.id.auth_enter_button).performClick()
        waitUntil("main screen") { auth.isFinishing }
        auth.startedNext<MainActivity>()
    }
}
