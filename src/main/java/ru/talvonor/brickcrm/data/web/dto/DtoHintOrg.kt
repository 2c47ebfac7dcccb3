package ru.talvonor.brickcrm.data.web.dto

/**
 * DTO for organization search suggestion.
 */
data class DtoHintOrg(
    val id: Long,
    val name: String
) {

    /**
     * Convert `DtoHintOrg` to domain representation - organization's name.
     */
    fun toHintOrg(): String {
        // Only the name is passed on; the id is dropped.
        return name
    }
}
