/*
 * Builds the drawer entry list for a user profile by role; a null profile gives an empty list.
 * Partners get report, leads, deals, profile and about. Admins and sales managers get leads,
 * profile and about. Everyone else gets profile and about. The Tags constants are the values that
 * the adapter compares with selectedTag and passes to its click callback.
 */
package ru.talvonor.brickcrm.ui.main

import android.content.Context

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.main.MainDrawerAdapter.DrawerItem

class MainDrawerItems(private val context: Context) {

    /**
     * These strings must match the tags the click handler expects, so renaming one changes the
     * routing for that entry.
     */
    companion object Tags {
        const val REPORT = "report"
        const val LEADS = "leads"
        const val DEALS = "deals"
        const val PROFILE = "profile"
        const val ABOUT = "about"
    }

    fun getItems(profile: UserProfile?): List<DrawerItem> {
        if (profile == null) {
            return emptyList()
        }
        // Partner is checked first, so a partner who is also an admin gets the five-entry list.
        return if (profile.isPartner) {
            listOf(
                    DrawerItem(R.string.drawer_item_report, false, REPORT),
                    DrawerItem(R.string.drawer_item_leads, false, LEADS),
                    DrawerItem(R.string.drawer_item_deals, false, DEALS),
                    DrawerItem(R.string.drawer_item_profile, false, PROFILE),
                    DrawerItem(R.string.drawer_item_about, false, ABOUT)
            )
        } else {
            // Example: isAdmin false and isSalesManager true skips this branch and returns the
            // three entries starting with leads.
            return if (!profile.isAdmin && !profile.isSalesManager) {
                listOf(
                        DrawerItem(R.string.drawer_item_profile, false, PROFILE),
                        DrawerItem(R.string.drawer_item_about, false, ABOUT)
                )
            } else {
                listOf(
                        DrawerItem(R.string.drawer_item_leads, false, LEADS),
                        DrawerItem(R.string.drawer_item_profile, false, PROFILE),
                        DrawerItem(R.string.drawer_item_about, false, ABOUT)
                )
            }
        }
    }
}
