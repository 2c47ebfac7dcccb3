package ru.talvonor.brickcrm.ui.base.activities

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment

/**
 * Базовый класс активити-холдера для фрагментов. Используется, когда нужно отобразить один фрагмент.
 */
abstract class SingleFragmentActivity : BaseActivity() {

    /**
     * Создать фрагмент. Используется, когда фрагмент ни разу не создавался.
     */
    protected abstract fun createFragment(): BaseFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.base_activity_single_fragment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The fragment is created only on first start; after recreation the restored fragment is
        // kept, so a second copy is never added.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = createFragment()

            if (fragment != null)
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit()
            else
                finish()  // создание фрагмента завершилось неудачей - закрываем активити
        }

        // The Up button is shown only when a parent is declared, and it finishes this activity
        // instead of navigating to that parent.
        displayHomeUp(true) { finish() }
    }
}
