/*
 * Value describing one file attached to a feed item: its id, name and URL.
 */
package ru.talvonor.brickcrm.model

data class Attachment(val id: Long, val name: String, val url: String)
