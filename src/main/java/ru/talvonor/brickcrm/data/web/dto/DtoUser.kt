/*
 * Models a user as sent by the server and maps it to UserProfile. toUser flattens role and post,
 * turns the resized image path into a full URL via FilesWebClient, and packs the email fields into
 * mail settings.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.data.web.files.FilesWebClient
import ru.talvonor.brickcrm.model.UserProfile

data class DtoUser(
    val id: Long,
    val name: String,
    val surname: String?,
    val email: String?,
    val token: String,
    val imageUrl: String?,
    val resizedImageUrl: String?,
    val role: DtoUserRole,
    val post: DtoUserPost?,
    val checkEmail: Boolean,
    val emailSmtpSettings: String?,
    val emailImapSettings: String?,
    val emailFromName: String?
) {

    /**
     * No post leaves both position fields null; iconUrl uses only resizedImageUrl, never imageUrl.
     */
    fun toUser(): UserProfile =
        UserProfile(
            id = id,
            name = name,
            surname = surname,
            position = post?.name,
            positionCode = post?.code,
            role = role.name,
            email = email,
            iconUrl = resizedImageUrl?.let { FilesWebClient.fullImageUrl(it) },
            mailSettings = toMailSettings(),
            // Role code whose value matches the server role code, or null if none does
            roleCode = UserProfile.RoleCode.values()
                .firstOrNull { it.value == role.code },
        )

    /**
     * The second MailSettings argument is always passed as null here.
     */
    private fun toMailSettings() =
        UserProfile.MailSettings(
            checkEmail,
            null,
            emailSmtpSettings,
            emailImapSettings,
            emailFromName,
        )

    data class DtoUserRole(
        val id: Long,
        val name: String,
        val code: String
    )

    /**
     * code defaults to null when not supplied.
     */
    data class DtoUserPost(
        val id: Long,
        val name: String?,
        val code: String? = null
    )
}
