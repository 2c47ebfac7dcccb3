/*
 * Feeds the lead creation form. On attach it wires three debounced hint streams, uses the current
 * user's roles to decide whether the extra fields are shown, and loads the form's reference lists.
 * onCreateLead then sends the finished NewLead to OrdersRepo. Text typed into the phone, e-mail
 * and tag fields goes into a PublishSubject. Only the last query after a quiet spell reaches its
 * hint consumer, on the main thread.
 */
package ru.talvonor.brickcrm.ui.orders.create

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.data.repo.OrdersRepo
import ru.talvonor.brickcrm.model.NewLead
import ru.talvonor.brickcrm.model.OrderContactType
import ru.talvonor.brickcrm.model.OrderPartner
import ru.talvonor.brickcrm.model.OrderService
import ru.talvonor.brickcrm.model.OrderSource
import ru.talvonor.brickcrm.ui.base.mvp.MvpPresenter

/**
 * Создание лида: справочники формы, подсказки и отправка.
 */
class MvpLeadsCreatePresenter(val leadsRepo: OrdersRepo,
                              private val profileManager: ProfileManager) : MvpPresenter<MvpLeadsCreateView>() {

    companion object {
        /**
         * A query must stay unchanged this many milliseconds before it is passed on. With 300,
         * typing "a", "ab" and "abc" 100 ms apart sends only "abc".
         */
        private const val HINTS_DEBOUNCE_MILLIS = 300L
    }

    /**
     * A PublishSubject keeps no past values, so a query pushed before onAttach subscribes has no
     * receiver and is lost.
     */
    private val phoneQueries = PublishSubject.create<String>()
    private val emailQueries = PublishSubject.create<String>()
    private val tagQueries = PublishSubject.create<String>()

    override fun onAttach() {
        hints(phoneQueries, PhoneNumberHintsConsumer(this))
        hints(emailQueries, EmailHintsConsumer(this))
        hints(tagQueries, TagHintsConsumer(this))

        val user = profileManager.user
        // A missing user counts as neither role, so only the services list is loaded.
        val isAdminOrSalesManager = user != null && (user.isAdmin || user.isSalesManager)
        view?.setIsAdminOrSalesManager(isAdminOrSalesManager)

        disp(leadsRepo.loadLeadServices(false, listener<List<OrderService>>({ view?.setServices(it) })))
        if (isAdminOrSalesManager) {
            disp(leadsRepo.loadLeadPartners(false, listener<List<OrderPartner>>({ view?.setPartners(it) })))
            disp(leadsRepo.loadLeadSources(false, listener<List<OrderSource>>({ view?.setSources(it) })))
            disp(leadsRepo.loadLeadContactTypes(false, listener<List<OrderContactType>>({ view?.setContactTypes(it) })))
        }
    }

    private fun hints(queries: PublishSubject<String>, consumer: Consumer<String>) {
        disp(queries.debounce(HINTS_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer))
    }

    fun onNeedForPhoneHints(text: String?) {
        // Null or blank input, such as spaces only, is dropped, so no hint lookup runs for an
        // empty field.
        text?.takeIf { it.isNotBlank() }?.let { phoneQueries.onNext(it) }
    }

    fun onNeedForEmailHints(text: String?) {
        text?.takeIf { it.isNotBlank() }?.let { emailQueries.onNext(it) }
    }

    fun onNeedForTagHints(text: String?) {
        text?.takeIf { it.isNotBlank() }?.let { tagQueries.onNext(it) }
    }

    fun onCreateLead(newLead: NewLead) {
        disp(leadsRepo.createLead(newLead, listener<Long>({ view?.showCreateSuccess(it) })))
    }
}
