/*
 * Copies the success, fail and medium counts from the web data into an OrderStats model.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderStats

data class DtoStats(
        val successCount: Int,
        val failCount: Int,
        val mediumCount: Int
) {
    fun toOrderStats(): OrderStats {
        return OrderStats(successCount, failCount, mediumCount)
    }
}
