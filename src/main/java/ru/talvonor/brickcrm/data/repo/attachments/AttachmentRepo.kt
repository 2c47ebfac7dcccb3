/*
 * Hands out one AttachmentLoader per attachment id, wiring its Loader to download through the web
 * client and keep the file in attachment storage.
 */
package ru.talvonor.brickcrm.data.repo.attachments

import java.io.IOException
import ru.talvonor.brickcrm.data.repo.BaseRepo
import ru.talvonor.brickcrm.data.storage.files.AttachmentsStorage
import ru.talvonor.brickcrm.data.web.files.FilesWebClient
import ru.talvonor.brickcrm.model.Attachment

class AttachmentRepo(
    private val attachmentsStorage: AttachmentsStorage,
    private val filesWebClient: FilesWebClient
) : BaseRepo() {

    /**
     * Entries are never removed here, so each loader stays cached for the repo's lifetime and all
     * its users share one status.
     */
    private val loaders = mutableMapOf<Long, AttachmentLoader>()

    fun getAttachmentLoader(attachment: Attachment): AttachmentLoader {
        // Keyed by id only: a later Attachment with the same id gets the loader built for the
        // first one.
        return loaders.getOrPut(attachment.id) {
            AttachmentLoader(attachment, object : AttachmentLoader.Loader {
                @Throws(IOException::class)
                override fun load() : String {
                    val inputStream = filesWebClient.loadAttachmentFile(attachment)
                    attachmentsStorage.save(attachment, inputStream)

                    // Reads the path back after saving; a null path is turned into an IOException.
                    return attachmentsStorage.getFilePath(attachment)
                        ?: throw IOException("Не удалось загрузить файл")
                }

                override fun check(): String? {
                    return attachmentsStorage.getFilePath(attachment)
                }

                override fun delete() : Boolean {
                    return attachmentsStorage.deleteFile(attachment)
                }
            })
        }
    }

}
