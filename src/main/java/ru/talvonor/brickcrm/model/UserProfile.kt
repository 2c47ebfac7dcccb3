/*
 * Holds a user's profile fields, optional mail settings and role, and derives role checks from
 * roleCode and positionCode.
 */
package ru.talvonor.brickcrm.model

/**
 * Профиль пользователя
 */
data class UserProfile(
    val id: Long,
    val name: String,
    val surname: String? = null,
    val position: String? = null,
    val positionCode: String? = null,
    val role: String? = null,
    val email: String? = null,
    val iconUrl: String? = null,
    val mailSettings: MailSettings? = null,
    val roleCode: RoleCode? = null
) {
    val isPartner: Boolean
        get() = roleCode == RoleCode.PARTNER

    val isAdmin: Boolean
        get() = roleCode == RoleCode.ADMIN

    /**
     * True only for an EMPLOYEE whose positionCode is exactly "sales-manager"; a null roleCode
     * makes all three role checks false.
     */
    val isSalesManager: Boolean
        get() = roleCode == RoleCode.EMPLOYEE && positionCode == "sales-manager"

    data class MailSettings(
        val toSync: Boolean,
        val pass: String?,
        val smtp: String?,
        val imap: String?,
        val from: String?
    )

    /**
     * Each role carries its string value; EMPLOYEE's value is "worker", not its constant name.
     */
    enum class RoleCode(val value: String) {
        PARTNER("partner"),
        ADMIN("admin"),
        EMPLOYEE("worker")
    }
}
