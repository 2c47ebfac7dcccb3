/*
 * Plain JVM unit tests, with no Android runner, of the DTO-to-model conversions. They cover feed
 * colours and notifications, status codes, defaults filled into a new lead, service ordering, tag
 * colours and role checks. Each test builds DTOs or models directly and asserts on the converted
 * values.
 */
package ru.talvonor.brickcrm

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.talvonor.brickcrm.data.web.dto.DtoFeedItem
import ru.talvonor.brickcrm.data.web.dto.DtoFeedItemAttentionText
import ru.talvonor.brickcrm.data.web.dto.DtoFeedLead
import ru.talvonor.brickcrm.data.web.dto.DtoOrderStatus
import ru.talvonor.brickcrm.data.web.dto.DtoService
import ru.talvonor.brickcrm.data.web.dto.DtoTag
import ru.talvonor.brickcrm.data.web.dto.toDtoCreateLead
import ru.talvonor.brickcrm.data.web.dto.toFeed
import ru.talvonor.brickcrm.data.web.dto.toOrderServiceList
import ru.talvonor.brickcrm.model.FeedItem
import ru.talvonor.brickcrm.model.NewLead
import ru.talvonor.brickcrm.model.OrderService
import ru.talvonor.brickcrm.model.OrderStatus
import ru.talvonor.brickcrm.model.UserProfile

/** The conversions and checks that carry rules: feed, statuses, new leads, services, tags, roles. */
class DtoRulesTest {

    /**
     * Builds a feed item with its other fields fixed, varying only the type, colour class,
     * attention flag, attention text and lead.
     */
    private fun feedItem(type: Int, color: String?, attention: Boolean, text: DtoFeedItemAttentionText?, lead: DtoFeedLead? = null) =
            DtoFeedItem(7, 1000, lead, type, "title", null, color, attention, text, null)

    @Test
    fun feedColoursNotificationsAndEmpties() {
        assertEquals(FeedItem.TextColor.GREEN, feedItem(1, "green-text", false, null).toFeedItem().textColor)
        assertEquals(FeedItem.TextColor.RED, feedItem(1, "red-text", false, null).toFeedItem().textColor)
        // only status entries are coloured
        assertEquals(FeedItem.TextColor.NORMAL, feedItem(2, "red-text", false, null).toFeedItem().textColor)

        // A type 0 item with no text or lead converts to empty strings, a null leadId and no
        // attachments, rather than to nulls.
        val plain = feedItem(0, null, false, null).toFeedItem()
        assertEquals("", plain.text)
        assertEquals("", plain.leadName)
        assertNull(plain.leadId)
        assertTrue(plain.attachments.isEmpty())

        val attention = DtoFeedItemAttentionText("caption", null, "bold")
        // A notification needs both the attention flag and an attention text; either one alone
        // gives null. With both present, the notification text can still come out empty, as in the
        // third case.
        assertNull(feedItem(0, null, false, attention).toFeedNotif())
        assertNull(feedItem(0, null, true, null).toFeedNotif())
        assertEquals("", feedItem(0, null, true, attention, DtoFeedLead(5, null, null)).toFeedNotif()!!.text)

        // toFeed keeps every item in items and adds only the flagged one to notifs, giving 2 items
        // and 1 notification.
        val feed = listOf(feedItem(0, null, true, attention), feedItem(0, null, false, null)).toFeed()
        assertEquals(2, feed.items.size)
        assertEquals(1, feed.notifs.size)
    }

    @Test
    fun statusTypes() {
        assertEquals(OrderStatus.Type.FAIL, DtoOrderStatus("a", 0).toOrderStatus().type)
        assertEquals(OrderStatus.Type.IN_PROGRESS, DtoOrderStatus("a", 1).toOrderStatus().type)
        assertEquals(OrderStatus.Type.SUCCESS, DtoOrderStatus("a", 2).toOrderStatus().type)
        // Codes 0, 1 and 2 map to FAIL, IN_PROGRESS and SUCCESS. Any other code, such as 9, falls
        // back to IN_PROGRESS.
        assertEquals(OrderStatus.Type.IN_PROGRESS, DtoOrderStatus("a", 9).toOrderStatus().type)
        assertEquals("reason", DtoOrderStatus("a", 0).toOrderStatus("reason").declineReason)
    }

    @Test
    fun newLeadDefaults() {
        val birth = Calendar.getInstance().apply { set(1990, Calendar.MARCH, 5) }.time
        val lead = NewLead(OrderService(3, "s"), null, null, null,
                NewLead.Contact("n", sex = NewLead.Contact.ContactSex.FEMALE, birth = birth, source = null, contactTypes = emptyList()))
        // The lead sets no status, partner, source or contact types, so the dto carries the
        // defaults: status 1, source 5, contact type 1. The FEMALE contact shows as male false,
        // and the birth date is written as dd.MM.yyyy.
        val dto = lead.toDtoCreateLead()
        assertEquals(1L, dto.leadStatus.id)
        assertNull(dto.partner)
        val contact = dto.contactList.single()
        assertEquals(5L, contact.contactSource.id)
        assertEquals(listOf(1L), contact.contactTypeList.map { it.id })
        assertFalse(contact.male)
        assertEquals("05.03.1990", contact.birthdayStr)
        assertNull(contact.city)
    }

    @Test
    fun servicesFollowTheirOrderAndTagColourIsNumeric() {
        val services = listOf(DtoService(1, "b", 2), DtoService(2, "a", 1), DtoService(3, "c", 2)).toOrderServiceList()
        // Services are sorted by the number given third, and ties keep input order: orders 2, 1, 2
        // give ids 2, 1, 3.
        assertEquals(listOf(2L, 1L, 3L), services.map { it.id })
        // The tag colour string is parsed as a signed integer, and a null string gives a null
        // colour.
        assertEquals(-1762269, DtoTag(1, "t", "-1762269").toOrderTag().color)
        assertNull(DtoTag(1, "t", null).toOrderTag().color)
    }

    @Test
    fun roleChecks() {
        // isSalesManager needs both the EMPLOYEE role and the sales-manager position; changing
        // either one turns it off.
        val sales = UserProfile(1, "n", positionCode = "sales-manager", roleCode = UserProfile.RoleCode.EMPLOYEE)
        assertTrue(sales.isSalesManager)
        assertFalse(sales.copy(roleCode = UserProfile.RoleCode.PARTNER).isSalesManager)
        assertFalse(sales.copy(positionCode = "accountant").isSalesManager)
        val nobody = UserProfile(1, "n")
        // A profile built with only an id and a name has none of the three roles.
        assertFalse(nobody.isPartner || nobody.isAdmin || nobody.isSalesManager)
    }
}
