/*
 * Hosts the lead creation fragment in a single-fragment screen. Once a lead is created, it closes
 * with RESULT_CREATED, so the caller can tell that apart from the close button, which sets no
 * result.
 */
package ru.talvonor.brickcrm.ui.orders.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.base.activities.SingleFragmentActivity

class LeadCreateActivity : SingleFragmentActivity(), LeadCreateFragment.ListenerActivity {

    override fun createFragment(): LeadCreateFragment {
        return LeadCreateFragment()
    }

    /**
     * The lead id is not returned, so the caller only learns that some lead was created.
     */
    override fun onLeadCreated(leadId: Long) {
        setResult(RESULT_CREATED)
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A close icon replaces the up arrow and just closes this screen.
        displayHomeUp(ifHasParent = false, iconRes = R.drawable.ic_menu_close, up = { closeActivity() })
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, LeadCreateActivity::class.java)
        }

        /**
         * Activity.RESULT_FIRST_USER, so it never clashes with RESULT_OK (-1) or RESULT_CANCELED
         * (0).
         */
        const val RESULT_CREATED = Activity.RESULT_FIRST_USER
    }
}
