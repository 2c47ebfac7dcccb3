/*
 * Runs Retrofit calls synchronously on the calling thread, which on Android must not be the main
 * thread, and unwraps the WebResponse envelope. execute() turns a missing body into IOException
 * with UNKNOWN_RESPONSE and a status other than SUCCESS into IOException carrying the server
 * message, else returns data. executeCall() returns the raw body, null for non-2xx replies unless
 * the flag makes it throw with the error body text.
 */
package ru.talvonor.brickcrm.data.web.base

import java.io.IOException

import retrofit2.Call

import ru.talvonor.brickcrm.data.web.RetrofitHelper

abstract class BaseWebClient(private val retrofitHelper: RetrofitHelper) {

    protected val token: String
        get() = retrofitHelper.token()

    @Throws(IOException::class)
    protected fun <T> execute(call: Call<WebResponse<T>>): T {
        val response = executeCall(call)
            ?: throw IOException(UNKNOWN_RESPONSE)

        if (response.success) {
            return response.data
        } else {
            throw IOException(response.message)
        }
    }

    @Throws(IOException::class)
    protected fun <T> executeCall(call: Call<T>, throwErrorIfNotSuccess: Boolean = false): T? {
        val response = call.execute()
        if (throwErrorIfNotSuccess) {
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage = errorBody?.string() ?: UNKNOWN_RESPONSE
                throw IOException(errorMessage)
            }
        }
        return response.body()
    }

    companion object {
        const val UNKNOWN_RESPONSE = "Ошибка: Непонятный ответ от сервера"
    }
}
