/*
 * Converts web services to models, sorted ascending by their order field.
 */
package ru.talvonor.brickcrm.data.web.dto

import ru.talvonor.brickcrm.model.OrderService

fun List<DtoService>.toOrderServiceList(): List<OrderService> = sortedBy { it.order }.map { it.toOrderService() }
