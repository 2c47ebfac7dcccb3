/*
 * Records a note's text, its date plus a string form, an optional author and attachments.
 */
package ru.talvonor.brickcrm.model

import java.util.Date

data class OrderNote(
    val id: Long,
    val text: String,
    val date: Date,
    val dateStr: String,
    val author: Member?,
    val attachments: List<Attachment>
)
