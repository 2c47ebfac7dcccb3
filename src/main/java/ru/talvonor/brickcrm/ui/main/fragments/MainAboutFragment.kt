/*
 * Main-screen tab hosting AboutFragment as its child, titled from a string resource; the title is
 * null while detached from a context.
 */
package ru.talvonor.brickcrm.ui.main.fragments

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.about.AboutFragment

class MainAboutFragment : MainFragment() {

    override fun createChildFragment() = AboutFragment()

    override fun getTitle() =
            context?.getString(R.string.about_screen_title)
}
