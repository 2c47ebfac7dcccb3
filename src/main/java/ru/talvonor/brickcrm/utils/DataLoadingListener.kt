/*
 * Defines a callback contract for a load with loading, success and error phases. Impl adapts plain
 * lambdas to it; only the success lambda is required, and the other two default to no-ops.
 */
package ru.talvonor.brickcrm.utils

interface DataLoadingListener<in T> {

    fun onLoading()

    fun onLoaded(data: T)

    fun onError(ex: Throwable)

    class Impl<T> (private val loaded: (data: T) -> Unit,
                   private val error: (ex: Throwable) -> Unit = {},
                   private val loading: () -> Unit = {}) : DataLoadingListener<T> {

        override fun onLoading() {
            loading.invoke()
        }

        override fun onLoaded(data: T) {
            loaded.invoke(data)
        }

        override fun onError(ex: Throwable) {
            error.invoke(ex)
        }
    }
}
