/*
 * Holds the editable profile fields, with the optional mail settings flattened into plain values,
 * and can be filled straight from a UserProfile.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.UserProfile

data class DtoEditProfile(
    val name: String,
    val surname: String,
    val email: String,
    val checkEmail: Boolean,
    val emailPass: String?,
    val emailSmtpSettings: String,
    val emailImapSettings: String,
    val emailFromName: String
) {
    /**
     * If mailSettings is null, checkEmail becomes false and emailPass null, while smtp, imap and
     * from reach str() as null receivers.
     */
    constructor(profile: UserProfile) : this(
        profile.name,
        profile.surname.str(),
        profile.email.str(),
        profile.mailSettings?.toSync ?: false,
        profile.mailSettings?.pass,
        profile.mailSettings?.smtp.str(),
        profile.mailSettings?.imap.str(),
        profile.mailSettings?.from.str()
    )
}
