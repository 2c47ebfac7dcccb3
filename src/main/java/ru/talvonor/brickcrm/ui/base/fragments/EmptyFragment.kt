/*
 * Placeholder fragment that inflates base_fragment_empty, with empty injection and view setup.
 */
package ru.talvonor.brickcrm.ui.base.fragments

import android.os.Bundle

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent

/**
 * Empty placeholder fragment
 */
class EmptyFragment : BaseFragment() {

    override val layoutResId: Int get() = R.layout.base_fragment_empty

    override fun inject(component: AppComponent) {}

    override fun onViewCreated(savedInstanceState: Bundle?) {}

}
