/*
 * Shows the about screen: once the view exists, the version label gets the build's version name
 * through a formatted string resource, and a tap on the site label opens the fixed site address
 * with showWebPage.
 */
package ru.talvonor.brickcrm.ui.about

import android.os.Bundle
import android.widget.TextView

import ru.talvonor.brickcrm.BuildConfig
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment
import ru.talvonor.brickcrm.utils.extensions.showWebPage

/**
 * Фрагмент "О приложении".
 */
class AboutFragment : BaseFragment() {

    // версия приложения
    private val VERSION = BuildConfig.VERSION_NAME

    // адрес сайта разработчика
    private val SITE_URL = "https://www.developer-site.example/index.htm"

    override val layoutResId = R.layout.about_fragment

    override fun inject(component: AppComponent) {
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {

        with(requireView()) {

            // версия приложения
            findViewById<TextView>(R.id.about_version_textView).text = getString(R.string.about_version, VERSION)

            // сайт разработчика
            findViewById<TextView>(R.id.about_site_textView).setOnClickListener {
                // The safe call skips opening the page if the fragment has no context when the tap
                // arrives.
                this@AboutFragment.context?.showWebPage(SITE_URL)
            }
        }
    }
}
