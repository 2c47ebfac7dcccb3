/*
 * Main-screen tab hosting ReportFragment as its child, titled from a string resource; the title is
 * null while detached from a context.
 */
package ru.talvonor.brickcrm.ui.main.fragments

import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.ui.report.ReportFragment

class MainReportFragment : MainFragment() {

    override fun createChildFragment() = ReportFragment()

    override fun getTitle() =
            context?.getString(R.string.report_screen_title)
}
