package ru.talvonor.brickcrm.data.web.dto

/**
 * DTO for city search suggestion.
 */
data class DtoHintCity(
    val id: Long,
    val name: String
) {

    /**
     * Convert `DtoHintCity` to domain representation - city's name.
     */
    fun toHintCity(): String {
        // Only the name is passed on; the id is dropped.
        return name
    }
}
