/*
 * Shows the current balance and the total earned as formatted money text, filled in when the
 * presenter calls setBalance. ReportFragment forwards pull-to-refresh here through onRefresh.
 * Loading shows in this fragment's own view rather than the parent's spinner.
 */
package ru.talvonor.brickcrm.ui.report.balance

import android.os.Bundle
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.dagger.AppComponent
import ru.talvonor.brickcrm.model.Balance
import ru.talvonor.brickcrm.ui.base.fragments.BaseMvpFragment
import ru.talvonor.brickcrm.utils.extensions.moneyString
import ru.talvonor.brickcrm.utils.extensions.showOrGone

class BalanceFragment : BaseMvpFragment<MvpBalanceView, MvpBalancePresenter>(), MvpBalanceView {

    @Inject
    override lateinit var presenter: MvpBalancePresenter

    override val mvpView = this

    override val layoutResId = R.layout.balance_fragment

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Both fields start blank until the first setBalance arrives, so no leftover text shows
        // while loading.
        requireView().findViewById<TextView>(R.id.balance_current_textView).text = null
        requireView().findViewById<TextView>(R.id.balance_total_earned_textView).text = null
    }

    /**
     * Each amount is formatted by moneyString with the fragment's context.
     */
    override fun setBalance(balance: Balance) {
        requireView()
            .findViewById<TextView>(R.id.balance_current_textView).text =
            balance.current.moneyString(context)

        requireView()
            .findViewById<TextView>(R.id.balance_total_earned_textView).text =
            balance.totalEarned.moneyString(context)
    }

    override fun showLoading(loading: Boolean) {
        requireView().findViewById<View>(R.id.balance_loading_view).showOrGone(loading)
    }

    fun onRefresh() {
        presenter.onRefresh()
    }
}
