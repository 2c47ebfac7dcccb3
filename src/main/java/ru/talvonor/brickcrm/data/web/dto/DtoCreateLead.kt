/*
 * Converts a NewLead model into the request body that creates a lead. The top-level DTO carries
 * the product, sum, partner, description, status and a one-element contact list, and the nested
 * classes wrap ids and names. toDtoCreateLead builds the top level and calls
 * toDtoCreateLeadContact for the single contact, which uses toBirthStr for the birth date.
 */
package ru.talvonor.brickcrm.data.web.dto

import java.text.SimpleDateFormat
import java.util.Date

import ru.talvonor.brickcrm.model.NewLead

data class DtoCreateLead(
    val product: Item,
    val sum: Int?,
    val partner: Item?,
    val description: String?,
    val contactList: List<Contact>,

    val leadStatus: Item,
    val name: String? = null
) {
    /**
     * Wraps only an id; it is used for the product, partner, status, contact source and contact
     * types.
     */
    data class Item(
        val id: Long
    )

    data class Contact(
        val name: String,
        val surname: String?,
        val male: Boolean,
        val phone: String?,
        val email: String?,
        val comment: String?,
        val city: City?,
        val org: Org?,
        val birthdayStr: String?,
        val skype: String?,
        val dopContacts: String?,
        val contactSource: Item,
        val contactTypeList: List<Item>
    ) {
        data class City(val name: String)
        data class Org(val name: String)
    }
}

fun NewLead.toDtoCreateLead(): DtoCreateLead {
    return DtoCreateLead(
            name = this.name,
            product = DtoCreateLead.Item(this.service.id),
            sum = this.estimate,
            description = this.description,
            contactList = listOf(this.contact.toDtoCreateLeadContact()),
            leadStatus = DtoCreateLead.Item(1),
            partner = this.partner?.let { DtoCreateLead.Item(it.id) }
    )
}

fun NewLead.Contact.toDtoCreateLeadContact(): DtoCreateLead.Contact {
    return DtoCreateLead.Contact(
            name = this.name,
            surname = this.surname,
            male = this.sex == NewLead.Contact.ContactSex.MALE,
            phone = this.phone,
            email = this.email,
            comment = this.comment,
            city = this.city?.let { DtoCreateLead.Contact.City(it) },
            org = this.org?.let { DtoCreateLead.Contact.Org(it) },
            birthdayStr = this.birth?.toBirthStr(),
            skype = this.skype,
            dopContacts = this.contacts,
            contactSource = DtoCreateLead.Item(this.source?.id ?: 5),
            contactTypeList = if (this.contactTypes.isNotEmpty())
                this.contactTypes.map { DtoCreateLead.Item(it.id) }
            else listOf(DtoCreateLead.Item(1))
    )
}

/**
 * Uses the default time zone, so 5 March 1990 becomes "05.03.1990".
 */
fun Date.toBirthStr(): String = SimpleDateFormat("dd.MM.yyyy").format(this)
