package ru.talvonor.brickcrm.model

data class OrderTag(val id: Long, val title: String, val color: Int?) {
    // The tag hints list shows and filters tags by this text.
    override fun toString() = title

    companion object {
        /**
         * Unsaved tag: id 0, no color, and a null title becomes empty.
         */
        fun new(title: String?) = OrderTag(0, title?.trim() ?: "", null)
    }
}
