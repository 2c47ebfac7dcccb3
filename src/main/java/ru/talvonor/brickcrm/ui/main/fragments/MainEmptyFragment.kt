/*
 * Placeholder tab whose child only inflates base_fragment_empty. Its toolbar title is a fixed
 * literal, not a resource. The nested EmptyFragment needs no injection and no view setup, so both
 * overrides are left empty.
 */
package ru.talvonor.brickcrm.ui.main.fragments

import android.os.Bundle

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment

class MainEmptyFragment : MainFragment() {

    private val title = "Empty fragment"

    override fun getTitle(): String? {
        return title
    }

    override fun createChildFragment() = EmptyFragment()

    class EmptyFragment : BaseFragment() {
        override val layoutResId: Int? = R.layout.base_fragment_empty

        override fun inject(component: AppComponent) {
        }

        override fun onViewCreated(savedInstanceState: Bundle?) {
        }
    }
}
