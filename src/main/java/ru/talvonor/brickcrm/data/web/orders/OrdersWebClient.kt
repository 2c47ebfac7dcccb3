/*
 * Loads order reference data, hints, lead and deal lists and order details, and creates leads,
 * turning each API reply into model objects. The OrdersApi service is created once; every method
 * builds a call with the inherited token, runs it through execute and maps the DTO or each list
 * element to its model type. loadOrderDetails combines four of these loaders into one result.
 */
package ru.talvonor.brickcrm.data.web.orders

import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.base.BaseWebClient
import ru.talvonor.brickcrm.data.web.dto.toDtoCreateLead
import ru.talvonor.brickcrm.data.web.dto.toOrderServiceList
import ru.talvonor.brickcrm.model.NewLead
import ru.talvonor.brickcrm.model.Order
import ru.talvonor.brickcrm.model.OrderContact
import ru.talvonor.brickcrm.model.OrderContactType
import ru.talvonor.brickcrm.model.OrderDetails
import ru.talvonor.brickcrm.model.OrderNote
import ru.talvonor.brickcrm.model.OrderPartner
import ru.talvonor.brickcrm.model.OrderPayment
import ru.talvonor.brickcrm.model.OrderService
import ru.talvonor.brickcrm.model.OrderShortInfo
import ru.talvonor.brickcrm.model.OrderSource
import ru.talvonor.brickcrm.model.OrderTag

class OrdersWebClient(retrofitHelper: RetrofitHelper) : BaseWebClient(retrofitHelper) {

    private val ordersApi = retrofitHelper.createService(OrdersApi::class.java)

    fun loadServices(): List<OrderService> {
        val call = ordersApi.getServices(token)
        // Services are converted as a whole list by an extension function rather than mapped one
        // by one like the other lists, so that function decides how the list is built.
        return execute(call).toOrderServiceList()
    }

    fun loadPartners(): List<OrderPartner> {
        val call = ordersApi.getPartners(token)
        return execute(call).map { it.toOrderPartner() }
    }

    fun loadSources(): List<OrderSource> {
        val call = ordersApi.getSources(token)
        return execute(call).map { it.toOrderSource() }
    }

    fun loadContactTypes(): List<OrderContactType> {
        val call = ordersApi.getContactTypes(token)
        return execute(call).map { it.toOrderContactType() }
    }

    fun loadPhoneNumberHints(text: String): List<OrderContact> {
        val call = ordersApi.getPhoneNumberHints(token, text)
        // Phone and email hints yield the same model, so callers can treat both kinds of match
        // alike.
        return execute(call).map { it.toOrderContact() }
    }

    fun loadEmailHints(text: String): List<OrderContact> {
        val call = ordersApi.getEmailHints(token, text)
        return execute(call).map { it.toOrderContact() }
    }

    fun loadTagHints(text: String): List<OrderTag> {
        val call = ordersApi.getTagHints(token, text)
        return execute(call).map { it.toOrderTag() }
    }

    /**
     * A missing id throws a NullPointerException, so a null id never reaches the caller.
     */
    fun createLead(newLead: NewLead): Long {
        // The model lead is converted to its request DTO before sending; the reply holds the new
        // id.
        val call = ordersApi.addLead(token, newLead.toDtoCreateLead())
        return execute(call)
    }

    fun loadLeads(): List<OrderShortInfo> {
        val call = ordersApi.getLeads(token)
        return execute(call).map { it.toOrderShortInfo() }
    }

    /**
     * Deals come from their own endpoint but map to the same short-info type as leads.
     */
    fun loadDeals(): List<OrderShortInfo> {
        val call = ordersApi.getDeals(token)
        return execute(call).map { it.toOrderShortInfo() }
    }

    /**
     * A null payload throws a NullPointerException instead of giving a null Order.
     */
    fun loadOrder(orderId: Long): Order {
        val call = ordersApi.getLead(orderId, token)
        return execute(call).toOrder()
    }

    fun loadClientPayments(orderId: Long): List<OrderPayment> {
        val call = ordersApi.getClientPayments(orderId, token)
        return execute(call).map { it.toOrderPayment() }
    }

    /**
     * Uses the partner endpoint; the reply shape and mapping match loadClientPayments.
     */
    fun loadPartnerPayments(orderId: Long): List<OrderPayment> {
        val call = ordersApi.getPartnerPayments(orderId, token)
        return execute(call).map { it.toOrderPayment() }
    }

    fun loadNotes(orderId: Long): List<OrderNote> {
        val call = ordersApi.getNotes(orderId, token)
        return execute(call).map { it.toOrderNote() }
    }

    /**
     * Makes four requests one after another, in argument order: order, notes, client payments,
     * partner payments. If any throws, the later ones are not made and no partial details are
     * returned.
     */
    fun loadOrderDetails(orderId: Long): OrderDetails {
        return OrderDetails(
            order = loadOrder(orderId),
            notes = loadNotes(orderId),
            clientPayments = loadClientPayments(orderId),
            partnerPayments = loadPartnerPayments(orderId)
        )
    }
}
