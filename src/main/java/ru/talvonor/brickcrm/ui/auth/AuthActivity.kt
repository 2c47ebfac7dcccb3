/*
 * Hosts the sign-in screen and decides where to go after it: startAndContinueToOrder stores an
 * order id in the launch intent, and onAuthorized, called by AuthFragment, reads it back, opens
 * that order or the plain main screen, then finishes this activity.
 */
package ru.talvonor.brickcrm.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.activities.BaseActivity
import ru.talvonor.brickcrm.ui.main.MainActivity

/**
 * Активити для авторизации.
 */
class AuthActivity : BaseActivity(){

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        /**
         * Запустить активити авторизации с последующим переходом к заказу с указанным orderId
         */
        fun startAndContinueToOrder(from: Context, orderId: Long) {
            val intent = Intent(from, AuthActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            from.startActivity(intent)
        }
    }

    private fun createFragment() = AuthFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.auth_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // After recreation the fragment manager restores the fragment itself, so adding only into
        // an empty container avoids a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit()

    }

    // по результатам авторизации - запускаем нужную активити и закрываем
    fun onAuthorized() {
        // -1 marks no order: startAndContinueToOrder(ctx, 42) reads back 42, while a plain launch
        // reads -1.
        val orderId = intent.getLongExtra(EXTRA_ORDER_ID, -1)

        if (orderId != -1L)
            MainActivity.startAndContinueToOrder(this, orderId)
        else
            startActivity(MainActivity.newIntent(this))

        // Finishing after starting the next screen means back does not return to sign-in.
        finish()
    }
}
