/*
 * Base for main-screen tabs. Each tab inflates main_fragment, places one child fragment in its
 * container and titles its toolbar. On view creation it reuses a child that the child
 * FragmentManager already restored, and creates one through createChildFragment only when the
 * container is empty. It then sets up the toolbar and enables the options menu. Subclasses supply
 * only the child and the title.
 */
package ru.talvonor.brickcrm.ui.main.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater

import androidx.appcompat.widget.Toolbar

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.ui.base.activities.ToolbarActivity
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment
import ru.talvonor.brickcrm.ui.base.fragments.ToolbarFragment

abstract class MainFragment : BaseFragment(), ToolbarFragment {

    override val layoutResId: Int? = R.layout.main_fragment

    protected var childFragment: BaseFragment? = null

    override fun inject(component: AppComponent) {

    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Reusing a restored child keeps a second copy from being added on top after recreation.
        var fragment = childFragmentManager.findFragmentById(R.id.fragment_container) as? BaseFragment
        if (fragment == null) {
            fragment = createChildFragment()
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
        }
        childFragment = fragment

        initToolbar()

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Every item already in the menu is removed before the base call, so entries from other
        // fragments do not remain.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun initToolbar() {
        // Needs the view: before onViewCreated (as when the activity is recreated) this does
        // nothing, and onViewCreated runs it. Layouts without a toolbar are skipped.
        val toolbar: Toolbar? = view?.findViewById(R.id.toolbar)
        if (toolbar != null) {
            toolbar.title = getTitle()

            (activity as? ToolbarActivity)?.initToolbar(toolbar)
        }
    }

    protected abstract fun createChildFragment(): BaseFragment

    protected abstract fun getTitle(): String?
}
