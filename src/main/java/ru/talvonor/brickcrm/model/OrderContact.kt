package ru.talvonor.brickcrm.model

/** Контакт */
data class OrderContact(
    /** id контакта */
    val id: Long,
    /** Имя контакта */
    val name: String,
    /** Фамилия контакта */
    val surname: String?,
    /** Название компании */
    val orgName: String?,
)
