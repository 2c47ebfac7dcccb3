/*
 * Runs operation on the IO scheduler and delivers its result or error on the main thread, wrapping
 * the value in RxRes so a null result can pass.
 */
package ru.talvonor.brickcrm.utils.extensions

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Suppress("unused")
fun <R> rxSingle(
    operation: () -> R,
    onSuccess: ((R) -> Unit)?,
    onError: ((Throwable) -> Unit)?
): Disposable {
    // Without onError, errors go to an empty handler; disposing the returned Disposable drops the
    // callbacks.
    return Single
        .fromCallable { RxRes(operation()) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ res -> onSuccess?.invoke(res.res) }, onError ?: {})
}
