/*
 * Tracks whether one attachment's file is on disk, moving between EMPTY, LOADING and READY and
 * notifying listeners on each change. Construction asks the Loader for an existing file; load()
 * fetches it only from EMPTY, check() re-reads storage, and delete() removes it only from READY.
 */
package ru.talvonor.brickcrm.data.repo.attachments

import io.reactivex.disposables.Disposable
import java.io.IOException
import ru.talvonor.brickcrm.model.Attachment
import ru.talvonor.brickcrm.utils.ListenablePlain
import ru.talvonor.brickcrm.utils.extensions.logE
import ru.talvonor.brickcrm.utils.extensions.rxSingle

class AttachmentLoader(
    val attachment: Attachment,
    private val loader: Loader
) : ListenablePlain() {

    enum class Status {
        EMPTY, LOADING, READY
    }

    private var path: String? = null
    var status = Status.EMPTY
        /**
         * Every assignment notifies listeners, even when the value does not change.
         */
        private set(value) {
            field = value
            notifyListeners()
        }

    init {
        status = Status.EMPTY
        check()
    }

    fun load() {
        if (status == Status.EMPTY) {
            status = Status.LOADING
            // On failure the status falls back to EMPTY, so load() can be called again.
            rxSingle(loader::load, {
                path = it
                status = Status.READY
            }, {
                logE(it, "Error loading file")
                status = Status.EMPTY
            }).handle()
        }
    }

    fun check() {
        // Skipped while loading so a storage probe cannot overwrite the in-flight status.
        if (status == Status.LOADING) return
        status = loader.check()
            ?.apply { path = this }
            ?.let {
                Status.READY
            } ?:
                Status.EMPTY
    }

    fun delete() {
        if (status == Status.READY) {
            loader.delete()
            status = Status.EMPTY
        }
    }

    val filePath: String?
        get() = if (status == Status.READY){
            path
        } else null

    private fun Disposable.handle() {

    }

    interface Loader {
        @Throws(IOException::class)
        fun load() : String
        fun check() : String?
        fun delete() : Boolean
    }

}
