/*
 * For each query, loads tag hints from the presenter's leads repository and passes the request to
 * disp. An attached view gets them as a set, deduplicated by OrderTag equality.
 */
package ru.talvonor.brickcrm.ui.orders.create

import io.reactivex.functions.Consumer

import ru.talvonor.brickcrm.model.OrderTag

class TagHintsConsumer(private val presenter: MvpLeadsCreatePresenter) : Consumer<String> {

    override fun accept(query: String) {
        presenter.disp(presenter.leadsRepo.loadLeadTagHints(query, false, presenter.simpleListener { tags: List<OrderTag> ->
            presenter.view?.setTagHints(tags.toSet())
        }))
    }
}
