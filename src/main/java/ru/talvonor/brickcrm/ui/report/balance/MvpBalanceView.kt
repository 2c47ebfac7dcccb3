/*
 * View contract through which the balance presenter delivers a Balance.
 */
package ru.talvonor.brickcrm.ui.report.balance

import ru.talvonor.brickcrm.model.Balance
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

interface MvpBalanceView : MvpView {

    fun setBalance(balance: Balance)
}
