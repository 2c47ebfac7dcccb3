/*
 * For each query, loads email hints from the presenter's leads repository, passes the request to
 * disp, and gives any attached view a deduplicated set.
 */
package ru.talvonor.brickcrm.ui.orders.create

import io.reactivex.functions.Consumer

class EmailHintsConsumer(private val presenter: MvpLeadsCreatePresenter) : Consumer<String> {

    override fun accept(query: String) {
        presenter.disp(presenter.leadsRepo.loadLeadEmailHints(query, false, presenter.simpleListener { emails: List<String> ->
            presenter.view?.setEmailHints(emails.toSet())
        }))
    }
}
