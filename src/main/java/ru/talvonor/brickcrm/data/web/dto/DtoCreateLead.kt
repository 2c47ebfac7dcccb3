package ru.talvonor.brickcrm.data.web.dto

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
     * Reference by id only. Product, partner, lead status, contact source and contact types are
     * all sent in this form.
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
