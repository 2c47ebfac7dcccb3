/*
 * Person identified by id and name; the surname may be absent and defaults to null.
 */
package ru.talvonor.brickcrm.model

data class Member(val id: Long, val name: String, val surname: String? = null)
