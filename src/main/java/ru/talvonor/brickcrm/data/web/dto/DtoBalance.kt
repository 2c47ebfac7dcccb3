/*
 * Balance payload, mapped to Balance with currentBalance as current and allEarnings as
 * totalEarned.
 */
package ru.talvonor.brickcrm.data.web.dto

import java.math.BigDecimal

import ru.talvonor.brickcrm.model.Balance

data class DtoBalance(
    val currentBalance: BigDecimal,
    val allEarnings: BigDecimal
) {
    fun toBalance(): Balance =
        Balance(current = currentBalance, totalEarned = allEarnings)
}
