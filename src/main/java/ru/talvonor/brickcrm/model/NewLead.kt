/*
 * Immutable input for creating a new lead, with a nested contact and that contact's sex enum;
 * being data classes, they compare by value and have generated copy and toString, but contain no
 * logic.
 */
package ru.talvonor.brickcrm.model

import java.util.Date

/**
 * Service and contact must be non-null; partner, estimate and description are nullable but have no
 * default, so callers must pass them, even as null. This org is separate from Contact.org, and
 * nothing here links the two.
 */
data class NewLead(
    val service: OrderService,
    val partner: OrderPartner?,
    val estimate: Int?,
    val description: String?,
    val contact: Contact,
    val name: String? = null,
    val tags: List<OrderTag> = emptyList(),
    val org: String? = null,
    val fields: List<OrderField> = emptyList()
) {
    /** Контакт */
    data class Contact(
        /** Имя контакта */
        val name: String,
        /** Фамилия контакта */
        val surname: String? = null,
        /** Пол контакта */
        val sex: ContactSex,
        /** Телефон */
        val phone: String? = null,
        /** E-mail */
        val email: String? = null,
        /** Комментарий */
        val comment: String? = null,
        /** Название компании */
        val org: String? = null,
        /** Город контакта */
        val city: String? = null,
        /** Skype */
        val skype: String? = null,
        /** Дата рождения */
        val birth: Date? = null,
        /** Контакты */
        val contacts: String? = null,
        /** Источник */
        val source: OrderSource?,
        /** Типы контакта */
        val contactTypes: List<OrderContactType>,
    ) {

        /** Пол контакта */
        enum class ContactSex { MALE, FEMALE }

    }
}
