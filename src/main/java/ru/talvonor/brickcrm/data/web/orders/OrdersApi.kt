/*
 * Retrofit endpoints for leads, deals and the reference lists used to fill an order form:
 * services, partners, contact sources and types, plus phone, email and tag hints. Every method
 * sends the session token as a query parameter, and order-specific calls take the lead id either
 * as a query or as a path segment. Each returns an unexecuted Call whose WebResponse wraps a DTO
 * or a list of them.
 */
package ru.talvonor.brickcrm.data.web.orders

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.talvonor.brickcrm.data.web.base.WebResponse
import ru.talvonor.brickcrm.data.web.dto.DtoContact
import ru.talvonor.brickcrm.data.web.dto.DtoContactType
import ru.talvonor.brickcrm.data.web.dto.DtoCreateLead
import ru.talvonor.brickcrm.data.web.dto.DtoOrder
import ru.talvonor.brickcrm.data.web.dto.DtoOrderNote
import ru.talvonor.brickcrm.data.web.dto.DtoOrderPayment
import ru.talvonor.brickcrm.data.web.dto.DtoOrderShort
import ru.talvonor.brickcrm.data.web.dto.DtoPartner
import ru.talvonor.brickcrm.data.web.dto.DtoService
import ru.talvonor.brickcrm.data.web.dto.DtoSource
import ru.talvonor.brickcrm.data.web.dto.DtoTag

interface OrdersApi {

    @GET("rest/product")
    fun getServices(@Query("token") token: String): Call<WebResponse<List<DtoService>>>

    @GET("rest/partner")
    fun getPartners(@Query("token") token: String): Call<WebResponse<List<DtoPartner>>>

    @GET("rest/contact_source")
    fun getSources(@Query("token") token: String): Call<WebResponse<List<DtoSource>>>

    @GET("rest/contact_type")
    fun getContactTypes(@Query("token") token: String): Call<WebResponse<List<DtoContactType>>>

    /**
     * Same path as getEmailHints; only the query parameter name differs, phone here instead of
     * email.
     */
    @GET("rest/contact.htm")
    fun getPhoneNumberHints(
        @Query("token") token: String,
        @Query("phone") text: String
    ): Call<WebResponse<List<DtoContact>>>

    @GET("rest/contact.htm")
    fun getEmailHints(
        @Query("token") token: String,
        @Query("email") text: String
    ): Call<WebResponse<List<DtoContact>>>

    @GET("rest/tag.htm")
    fun getTagHints(
        @Query("token") token: String,
        @Query("substr") text: String
    ): Call<WebResponse<List<DtoTag>>>

    /**
     * Sends the lead as the request body; the reply wraps the new lead's id.
     */
    @POST("rest/lead")
    fun addLead(@Query("token") token: String, @Body lead: DtoCreateLead): Call<WebResponse<Long>>

    @GET("rest/lead")
    fun getLeads(@Query("token") token: String): Call<WebResponse<List<DtoOrderShort>>>

    /**
     * Leads and deals share the short DTO, so both lists map to the same model.
     */
    @GET("rest/deal")
    fun getDeals(@Query("token") token: String): Call<WebResponse<List<DtoOrderShort>>>

    /**
     * Same path as getLeads, differing only by the id query parameter and a single DTO in the
     * reply.
     */
    @GET("rest/lead")
    fun getLead(
        @Query("id") leadId: Long,
        @Query("token") token: String
    ): Call<WebResponse<DtoOrder>>

    /**
     * Here the lead id is a path segment, e.g. id 42 requests rest/lead/42/deal-payment.
     */
    @GET("rest/lead/{id}/deal-payment")
    fun getClientPayments(
        @Path("id") leadId: Long,
        @Query("token") token: String
    ): Call<WebResponse<List<DtoOrderPayment>>>

    @GET("rest/lead/{id}/deal-payment-to-a-partner")
    fun getPartnerPayments(
        @Path("id") leadId: Long,
        @Query("token") token: String
    ): Call<WebResponse<List<DtoOrderPayment>>>

    @GET("rest/lead/{id}/note")
    fun getNotes(
        @Path("id") leadId: Long,
        @Query("token") token: String
    ): Call<WebResponse<List<DtoOrderNote>>>
}
