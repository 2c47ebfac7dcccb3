/*
 * Wraps OrdersWebClient calls for the lead and deal screens in BaseRepo's load helpers and reports
 * results through a DataLoadingListener. Reference lists, leads and deals each get a single cache.
 * Phone, email and tag hints get a cache group keyed by the query text. Single orders, order
 * details and lead creation pass no cache to load. The repo registers itself with LogOutHandler as
 * soon as it is built.
 */
package ru.talvonor.brickcrm.data.repo

import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.web.orders.OrdersWebClient
import ru.talvonor.brickcrm.model.NewLead
import ru.talvonor.brickcrm.model.Order
import ru.talvonor.brickcrm.model.OrderContactType
import ru.talvonor.brickcrm.model.OrderDetails
import ru.talvonor.brickcrm.model.OrderPartner
import ru.talvonor.brickcrm.model.OrderService
import ru.talvonor.brickcrm.model.OrderShortInfo
import ru.talvonor.brickcrm.model.OrderSource
import ru.talvonor.brickcrm.model.OrderStatus
import ru.talvonor.brickcrm.model.OrderTag
import ru.talvonor.brickcrm.utils.DataLoadingListener

class OrdersRepo(
        private val ordersWebClient: OrdersWebClient,
        logOutHandler: LogOutHandler
) : BaseRepo() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this registration
     * happens before any of the caches below has been created.
     */
    init {
        logOutHandler.registerCachingRepo(this)
    }

    /**
     * Each reference list has its own cache, which is passed to load together with the forceUpdate
     * flag of the matching method.
     */
    private val servicesCache: CachingRepo.Cache<List<OrderService>> = createCache()
    private val partnersCache: CachingRepo.Cache<List<OrderPartner>> = createCache()
    private val sourcesCache: CachingRepo.Cache<List<OrderSource>> = createCache()
    private val contactTypesCache: CachingRepo.Cache<List<OrderContactType>> = createCache()
    private val phoneHintsCache: CachingRepo.CacheGroup<String, List<String>> = createCacheGroup(20)
    private val emailHintsCache: CachingRepo.CacheGroup<String, List<String>> = createCacheGroup(20)
    private val tagHintsCache: CachingRepo.CacheGroup<String, List<OrderTag>> = createCacheGroup(20)
    private val leadsCache: CachingRepo.Cache<List<OrderShortInfo>> = createCache()
    private val dealsCache: CachingRepo.Cache<List<OrderShortInfo>> = createCache()

    fun loadLeadServices(forceUpdate: Boolean, listener: DataLoadingListener<List<OrderService>>) =
            load(forceUpdate, servicesCache, listener, ordersWebClient::loadServices)

    fun loadLeadPartners(forceUpdate: Boolean, listener: DataLoadingListener<List<OrderPartner>>) =
            load(forceUpdate, partnersCache, listener, ordersWebClient::loadPartners)

    fun loadLeadSources(forceUpdate: Boolean, listener: DataLoadingListener<List<OrderSource>>) =
            load(forceUpdate, sourcesCache, listener, ordersWebClient::loadSources)

    fun loadLeadContactTypes(forceUpdate: Boolean, listener: DataLoadingListener<List<OrderContactType>>) =
            load(forceUpdate, contactTypesCache, listener, ordersWebClient::loadContactTypes)

    /**
     * Hints are cached per query text, at most 20 texts each.
     */
    fun loadLeadPhoneNumberHints(text: String, forceUpdate: Boolean, listener: DataLoadingListener<List<String>>) =
            load(forceUpdate, phoneHintsCache[text], listener) {
                // Only each hint's name is kept, so the listener gets plain strings, while tag
                // hints below keep the whole OrderTag.
                ordersWebClient.loadPhoneNumberHints(text).map { it.name }
            }

    fun loadLeadEmailHints(text: String, forceUpdate: Boolean, listener: DataLoadingListener<List<String>>) =
            load(forceUpdate, emailHintsCache[text], listener) {
                ordersWebClient.loadEmailHints(text).map { it.name }
            }

    fun loadLeadTagHints(text: String, forceUpdate: Boolean, listener: DataLoadingListener<List<OrderTag>>) =
            load(forceUpdate, tagHintsCache[text], listener) {
                ordersWebClient.loadTagHints(text)
            }

    fun createLead(lead: NewLead, listener: DataLoadingListener<Long>) =
            load(listener) { ordersWebClient.createLead(lead) }

    // Leads are the orders still in progress; all other orders are deals.
    fun loadLeads(forceUpdate: Boolean, listener: DataLoadingListener<List<OrderShortInfo>>) =
            load(forceUpdate, leadsCache, listener) {
                // Deals use the same loadLeads request with the opposite filter, so leads and
                // deals split one response between them. For statuses IN_PROGRESS, another type
                // and IN_PROGRESS, this cache gets two items and the deals cache gets one. Each
                // list is filled by its own request into its own cache.
                ordersWebClient.loadLeads().filter { it.status.type == OrderStatus.Type.IN_PROGRESS }
            }

    fun loadDeals(forceUpdate: Boolean, listener: DataLoadingListener<List<OrderShortInfo>>) =
            load(forceUpdate, dealsCache, listener) {
                ordersWebClient.loadLeads().filter { it.status.type != OrderStatus.Type.IN_PROGRESS }
            }

    /**
     * No cache is passed here, in loadOrderDetails or in createLead, and the block calls the web
     * client with the given id.
     */
    fun loadOrder(orderId: Long, listener: DataLoadingListener<Order>) =
            load(listener) { ordersWebClient.loadOrder(orderId) }

    fun loadOrderDetails(orderId: Long, listener: DataLoadingListener<OrderDetails>) =
            load(listener) { ordersWebClient.loadOrderDetails(orderId) }

}
