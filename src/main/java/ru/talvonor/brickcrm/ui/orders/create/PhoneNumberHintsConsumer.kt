/*
 * For each query, loads phone number hints from the presenter's leads repository and passes the
 * request to disp. An attached view then gets the hints as a set without duplicates.
 */
package ru.talvonor.brickcrm.ui.orders.create

import io.reactivex.functions.Consumer

class PhoneNumberHintsConsumer(private val presenter: MvpLeadsCreatePresenter) : Consumer<String> {

    override fun accept(query: String) {
        presenter.disp(presenter.leadsRepo.loadLeadPhoneNumberHints(query, false, presenter.simpleListener { phoneNumbers: List<String> ->
            presenter.view?.setPhoneNumberHints(phoneNumbers.toSet())
        }))
    }
}
