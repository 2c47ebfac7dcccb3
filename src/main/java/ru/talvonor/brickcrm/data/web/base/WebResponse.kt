/*
 * Server reply envelope; success holds only when status is exactly "SUCCESS", case-sensitive.
 */
package ru.talvonor.brickcrm.data.web.base

data class WebResponse<T>(val data: T, val message: String?, val status: String?) {

    val success: Boolean
        get() = status != null && status == STATUS_SUCCESS

    companion object {
        const val STATUS_SUCCESS = "SUCCESS"
    }
}
