/*
 * Shows a splash layout, waits half a second, then asks InitManager whether the user is authorized
 * and opens the main or auth screen, carrying an order id when the app was opened by a view
 * intent. onStart reads the id and schedules the work on a Handler. onStop drops any pending post
 * and calls initManager.stop(), so the delayed call runs only while the screen is started.
 */
package ru.talvonor.brickcrm.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import javax.inject.Inject
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.data.managers.InitManager
import ru.talvonor.brickcrm.ui.auth.AuthActivity
import ru.talvonor.brickcrm.ui.base.activities.BaseActivity
import ru.talvonor.brickcrm.ui.main.MainActivity
import ru.talvonor.brickcrm.utils.extensions.dagger

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var initManager: InitManager

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        // Injection must happen before onStart, because onStart schedules init, which uses
        // initManager.
        dagger().inject(this)
    }

    override fun onStart() {
        super.onStart()

        // Order id passed in by an app link, if any
        val action = intent.action
        // Any parse failure, such as a non-numeric id like "abc", yields null, so the splash falls
        // back to the normal route instead of crashing.
        val id = try {
            if (action == Intent.ACTION_VIEW) {
                intent.data?.getQueryParameter("id")?.toLong()
            } else null
        } catch (e: Exception) { null }

        // This is scheduled again on every onStart, because onStop clears the handler.
        handler.postDelayed({
            init(id)
        }, DELAY_MILLISECONDS)
    }

    private fun init(id: Long?) {
        initManager.init { authorized ->
            if (id != null) {
                if (authorized) {
                    MainActivity.startAndContinueToOrder(this, id)
                } else {
                    AuthActivity.startAndContinueToOrder(this, id)
                }
            } else {
                if (authorized) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    startActivity(Intent(this, AuthActivity::class.java))
                }
            }
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        stopInit()
    }

    private fun stopInit() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        initManager.stop()
    }

    companion object {
        private const val DELAY_MILLISECONDS = 500L
    }
}
