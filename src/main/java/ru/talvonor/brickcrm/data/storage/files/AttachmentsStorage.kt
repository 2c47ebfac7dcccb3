/*
 * Maps each attachment to a file named by its id and name inside the attachments folder, and
 * saves, locates or deletes that file.
 */
package ru.talvonor.brickcrm.data.storage.files

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import ru.talvonor.brickcrm.model.Attachment

class AttachmentsStorage(context: Context) : FilesStorage(context) {

    private val folder get() = createFolder(FolderNames.ATTACHMENTS)
    private fun attachmentFile(attachment: Attachment) = folder?.let { dir ->
        File(dir, filename(attachment)).takeIf { it.canonicalFile.parentFile == dir.canonicalFile }
    }
    private fun filename(attachment: Attachment) =
        "${attachment.id}-${attachment.name}"

    fun getFilePath(attachment: Attachment): String? {
        attachmentFile(attachment)?.also {
            return if (it.exists()) {
                it.absolutePath
            } else null
        }
        return null
    }

    @Throws(IOException::class)
    fun save(attachment: Attachment, inputStream: InputStream) {
        // Throws when storage is unavailable or the name was rejected.
        val f = attachmentFile(attachment) ?: throw Errors.unavailable

        saveFile(f, inputStream)
    }

    fun deleteFile(attachment: Attachment) : Boolean {
        return attachmentFile(attachment)?.let {
            deleteFile(it)
        } ?: false
    }

}
