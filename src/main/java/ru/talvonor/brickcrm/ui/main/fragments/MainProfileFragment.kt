/*
 * Main-screen tab hosting ProfileFragment as its child, titled from a string resource; the title
 * is null while detached from a context.
 */
package ru.talvonor.brickcrm.ui.main.fragments

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.profile.ProfileFragment

class MainProfileFragment : MainFragment() {

    override fun createChildFragment() = ProfileFragment()

    override fun getTitle() =
            context?.getString(R.string.profile_screen_title)
}
