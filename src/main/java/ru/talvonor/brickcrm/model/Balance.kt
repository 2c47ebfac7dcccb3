/*
 * Holds two money amounts as BigDecimal: the current balance and the total earned.
 */
package ru.talvonor.brickcrm.model

import java.math.BigDecimal

data class Balance(val current: BigDecimal, val totalEarned: BigDecimal)
