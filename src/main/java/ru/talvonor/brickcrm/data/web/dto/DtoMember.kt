package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.Member

/**
 * DTO for member data.
 */
data class DtoMember(
    val id: Long,
    val name: String,
    val surname: String?
) {

    /**
     * Convert `DtoMember` to domain member.
     */
    fun toMember(): Member {
        // A null surname is passed through unchanged, not replaced.
        return Member(id = id, name = name, surname = surname)
    }
}
