/*
 * Hosts the main screen: a navigation drawer whose items each open a fragment in one container,
 * with back-stack entries named by the drawer tag. The presenter is bound from onStart to onStop
 * and pushes the user profile, which rebuilds the drawer header and items and picks a default
 * screen when none is shown. Incoming intents that carry an order id are forwarded to
 * OrderDetailsActivity. Other intents pass through getLaunchMode, which records an intent id in
 * SharedPreferences so that the same id is recognized when it arrives again.
 */
package ru.talvonor.brickcrm.ui.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.main_activity.*

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.activities.BaseActivity
import ru.talvonor.brickcrm.ui.base.activities.ToolbarActivity
import ru.talvonor.brickcrm.ui.base.fragments.BackPressHandlingFragment
import ru.talvonor.brickcrm.ui.base.fragments.BaseFragment
import ru.talvonor.brickcrm.ui.base.fragments.ToolbarFragment
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.ConfirmDialogFragment
import ru.talvonor.brickcrm.ui.main.fragments.MainAboutFragment
import ru.talvonor.brickcrm.ui.main.fragments.MainDealsFragment
import ru.talvonor.brickcrm.ui.main.fragments.MainLeadsFragment
import ru.talvonor.brickcrm.ui.main.fragments.MainProfileFragment
import ru.talvonor.brickcrm.ui.main.fragments.MainReportFragment
import ru.talvonor.brickcrm.ui.orders.orderdetails.OrderDetailsActivity
import ru.talvonor.brickcrm.ui.report.feed.FeedFragment
import ru.talvonor.brickcrm.utils.extensions.dagger
import ru.talvonor.brickcrm.utils.extensions.displayName
import ru.talvonor.brickcrm.utils.extensions.loadUrl
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.toast

class MainActivity : BaseActivity(), ToolbarActivity, MvpMainView, FeedFragment.ListenerActivity {

    companion object {
        /**
         * Every fragment transaction and every top-fragment lookup uses this container.
         */
        private val CONTAINER_ID = R.id.main_container

        private const val REQUEST_LOG_OUT = 11
        private const val TAG_LOG_OUT = "MainActivity.logOutDialog"

        private const val EXTRA_LAUNCH_MODE = "launchMode"
        /**
         * Serves both as an intent extra key and as the SharedPreferences key holding the last
         * intent id seen.
         */
        private const val EXTRA_INTENT_ID = "MainActivity.intentId"
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_LAUNCH_MODE, LaunchMode.NORMAL)
        }

        /**
         * The order id alone marks this intent; handleIntent checks it before anything else, both
         * on first creation and in onNewIntent.
         */
        fun startAndContinueToOrder(from: Context, orderId: Long) {
            with(Intent(from, MainActivity::class.java)) {
                putExtra(EXTRA_ORDER_ID, orderId)
                from.startActivity(this)
            }
        }

        enum class LaunchMode {
            NORMAL
        }
    }

    @Inject
    lateinit var prefs: SharedPreferences

    @Inject
    lateinit var presenter: MvpMainPresenter

    private var selectedDrawerTag: String? = null

    private val drawerItems = MainDrawerItems(this)
    /**
     * Drawer clicks go through onDrawerItemSelected, the same path used by the avatar click and
     * onLeadCreated.
     */
    private val drawerAdapter = MainDrawerAdapter { onDrawerItemSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before any use of prefs or presenter, and setContentView must come
        // before the synthetic view references are touched.
        dagger().inject(this)

        setContentView(R.layout.main_activity)

        drawer_request_call_panel.setOnClickListener {
            presenter.onRequestCall()
        }

        user_panel_log_out_imageButton.setOnClickListener {
            // The callback registered with REQUEST_LOG_OUT is the one that triggers
            // presenter.onLogOut.
            showDialogFragment(
                    ConfirmDialogFragment.newInstance(getString(R.string.log_out_text), getString(R.string.log_out_confirm)),
                    REQUEST_LOG_OUT,
                    TAG_LOG_OUT
            ) { _, _ -> presenter.onLogOut() }
        }

        // Both start in their no-user state; the real profile only arrives through updateUserPanel
        // once the presenter is bound.
        updateDrawerHeader(null)
        initDrawerItems(null)

        // After recreation the fragment manager has restored the stack, so the drawer selection is
        // taken from the restored top fragment's tag.
        getTopFragment()?.let { updateSelectedDrawerItemTag(it.tag) }
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    /**
     * Returns null when extras are null, when the id equals the stored one, or when the mode extra
     * is not a LaunchMode. Example: an intent without an id reads 0, the stored default is -1, and
     * only nonzero ids are ever saved, so such intents are never treated as seen and nothing is
     * stored. An intent with id 7 is stored the first time; a later intent with id 7 yields null.
     */
    private fun getLaunchMode(extras: Bundle?): LaunchMode? {
        var result: LaunchMode? = null

        if (extras != null) {
            val extraId = extras.getLong(EXTRA_INTENT_ID, 0)
            if (extraId == prefs.getLong(EXTRA_INTENT_ID, -1)) {
                return null
            }
            if (extraId != 0L) {
                prefs.edit().putLong(EXTRA_INTENT_ID, extraId).apply()
            }

            val mode = extras.getSerializable(EXTRA_LAUNCH_MODE)
            if (mode is LaunchMode) {
                result = mode
            }
        }

        return result
    }

    /**
     * -1 is the "no order" sentinel; orderId is null only when the intent itself is null.
     */
    private fun handleIntent(intent: Intent?) {
        val orderId = intent?.getLongExtra(EXTRA_ORDER_ID, -1L)
        if (orderId != null && orderId != -1L) {
            startActivity(OrderDetailsActivity.newIntent(this, orderId))
            return
        }

        // Both branches do nothing, but the call still records the intent id through
        // getLaunchMode.
        when (getLaunchMode(intent?.extras)) {
            LaunchMode.NORMAL -> {}
            null -> {}
        }
    }

    override fun onStart() {
        super.onStart()

        presenter.bindView(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.unbindView()
    }

    /**
     * A null user hides the header entirely; otherwise it fills name, role and avatar, and the
     * avatar click opens the profile like the drawer item does.
     */
    private fun updateDrawerHeader(user: UserProfile?) {
        if (user == null) {
            with(drawer_header) {
                showOrGone(false)
            }
        } else {
            with(drawer_header) {
                showOrGone(true)

                user_panel_name_textView.text = user.displayName()
                user_panel_role_textView.text = user.role
                profile_icon_imageView.loadUrl(user.iconUrl, R.drawable.ic_avatar_placeholder)

                profile_icon_imageView.setOnClickListener {
                    onDrawerItemSelected(MainDrawerItems.PROFILE)
                }
            }
        }
    }

    /**
     * Each call replaces the adapter data and reattaches a new layout manager and the adapter. The
     * first item returned is the default screen used by updateUserPanel.
     */
    private fun initDrawerItems(user: UserProfile?): MainDrawerAdapter.DrawerItem? {
        val items = drawerItems.getItems(user)

        drawerAdapter.data = items

        with(drawer_menu_recyclerView) {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = drawerAdapter
        }

        return items.firstOrNull()
    }

    private fun onDrawerItemSelected(tag: String) {
        closeDrawer()

        // The drawer closes even when the current item is tapped again, but no fragment is created
        // or added in that case.
        if (selectedDrawerTag == tag) return

        val fragment = when (tag) {
            MainDrawerItems.REPORT -> MainReportFragment()
            MainDrawerItems.PROFILE -> MainProfileFragment()
            MainDrawerItems.ABOUT -> MainAboutFragment()
            MainDrawerItems.DEALS -> MainDealsFragment()
            MainDrawerItems.LEADS -> MainLeadsFragment()
            else -> null
        }
        if (fragment != null) {
            showFragment(fragment, tag)
            updateSelectedDrawerItemTag(tag)
        }
    }

    /**
     * Keeps the activity and the adapter highlight in step, then lets the top fragment rebuild its
     * toolbar, which calls back into initToolbar.
     */
    private fun updateSelectedDrawerItemTag(value: String?) {
        selectedDrawerTag = value
        drawerAdapter.selectedTag = value

        (getTopFragment() as? ToolbarFragment)?.initToolbar()
    }

    /**
     * The return value tells onBackPressed whether the press was used up by closing the drawer.
     */
    private fun closeDrawer(): Boolean {
        return if (main_drawer_layout.isDrawerOpen(GravityCompat.START)) {
            main_drawer_layout.closeDrawer(GravityCompat.START)
            true
        } else {
            false
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        // Pops every entry above the most recent one named tag and leaves it on top; with no such
        // entry nothing is popped. Example: with REPORT then PROFILE on the stack, selecting
        // REPORT pops PROFILE, the top tag then equals REPORT, and the new fragment is discarded
        // without being added.
        supportFragmentManager.popBackStackImmediate(tag, 0)

        val topFragment = getTopFragment()
        invalidateOptionsMenu()

        if (topFragment == null || topFragment.tag == null || topFragment.tag != tag) {
            supportFragmentManager.beginTransaction()
                    .add(CONTAINER_ID, fragment, tag)
                    .addToBackStack(tag)
                    .commit()
        }
    }

    private fun getTopFragment(): Fragment? {
        // commit is asynchronous, so pending transactions are run first; otherwise
        // findFragmentById could return the fragment from before the last commit.
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentById(CONTAINER_ID)
    }

    /**
     * Order: close the drawer, let the top fragment consume the press, finish rather than pop the
     * last entry, which would leave the container empty, and otherwise pop and re-sync the drawer
     * selection with the new top fragment.
     */
    override fun onBackPressed() {
        if (closeDrawer()) return

        val backPressFragment = getTopFragment() as? BackPressHandlingFragment
        if (backPressFragment?.onBackPressed() == true) {
            return
        }

        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
            return
        }

        super.onBackPressed()

        updateSelectedDrawerItemTag(getTopFragment()?.tag)
    }

    /**
     * Binds the given toolbar to the drawer with the hamburger indicator; syncState makes the
     * indicator match the drawer's current open or closed state.
     */
    override fun initToolbar(toolbarToInit: Toolbar) {
        setSupportActionBar(toolbarToInit)

        ActionBarDrawerToggle(
                this,
                main_drawer_layout,
                toolbarToInit,
                R.string.app_name,
                R.string.app_name)
                .apply {
                    main_drawer_layout.addDrawerListener(this)
                    main_drawer_layout.isEnabled = true

                    isDrawerIndicatorEnabled = true

                    syncState()
                }
    }

    /**
     * Goes through the same back handling, so the drawer, fragment handlers and the last-entry
     * rule all still apply.
     */
    override fun close(fragment: BaseFragment) {
        onBackPressed()
    }

    override fun showLoading(loading: Boolean) {}

    /**
     * A default screen is opened only when the container is empty, so a fragment restored after
     * recreation is kept.
     */
    override fun updateUserPanel(user: UserProfile?) {
        updateDrawerHeader(user)

        val item = initDrawerItems(user)
        if (getTopFragment() == null && item != null) {
            onDrawerItemSelected(item.tag)
        }
    }

    override fun showRequestCallSuccess() {
        toast(getString(R.string.request_call_success))
    }

    override fun showRequestCallLoading(loading: Boolean) {
        drawer_request_call_textView.text =
                if (loading) getString(R.string.request_call_loading)
                else getString(R.string.request_call)
    }

    override fun showError(message: String?) {
        toast(message)
    }

    override fun close() {
        closeActivity()
    }

    /**
     * If leads is already the selected item, this only closes the drawer.
     */
    override fun onLeadCreated() {
        onDrawerItemSelected(MainDrawerItems.LEADS)
    }
}
