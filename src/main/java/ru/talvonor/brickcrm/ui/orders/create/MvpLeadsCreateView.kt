/*
 * Lists what the lead creation presenter pushes to its screen: reference lists to pick from, hint
 * sets for phones, emails and tags, extra field names, role-based visibility and the created
 * lead's id.
 */
package ru.talvonor.brickcrm.ui.orders.create

import ru.talvonor.brickcrm.model.OrderContactType
import ru.talvonor.brickcrm.model.OrderPartner
import ru.talvonor.brickcrm.model.OrderService
import ru.talvonor.brickcrm.model.OrderSource
import ru.talvonor.brickcrm.model.OrderTag
import ru.talvonor.brickcrm.ui.base.mvp.MvpView

interface MvpLeadsCreateView : MvpView {

    fun setIsAdminOrSalesManager(isAdminOrSalesManager: Boolean)

    fun setSources(sources: List<OrderSource>)

    fun setContactTypes(contactTypes: List<OrderContactType>)

    fun setPartners(partners: List<OrderPartner>)

    fun setServices(services: List<OrderService>)

    /**
     * Filled by PhoneNumberHintsConsumer on each query, with duplicates already removed.
     */
    fun setPhoneNumberHints(numbers: Set<String>)

    fun setEmailHints(emails: Set<String>)

    fun setTagHints(tags: Set<OrderTag>)

    fun setAdditionalFields(fieldNames: List<String>)

    fun hideTags()

    fun showCreateSuccess(leadId: Long)

}
