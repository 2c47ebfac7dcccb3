/*
 * Manages app files under an "external" folder in the app's external files directory, creating
 * subfolders on demand and copying streams into them. Every folder comes from rootDir, so without
 * external storage each folder lookup yields null. Temporary files live in a tmp folder emptied at
 * construction; saveTmpFile copies a Uri there, and saveFile writes through that folder before
 * moving data into place.
 */
package ru.talvonor.brickcrm.data.storage.files

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import okhttp3.MediaType
import ru.talvonor.brickcrm.utils.extensions.inputStream
import ru.talvonor.brickcrm.utils.extensions.logD
import ru.talvonor.brickcrm.utils.extensions.logE
import ru.talvonor.brickcrm.utils.extensions.type

open class FilesStorage(protected val context: Context) {

    protected object FolderNames {
        const val ROOT = "external"
        const val TEMP = "tmp"
        const val ATTACHMENTS = "attachments"
    }

    /**
     * Declared before the init block so it is already set when the temp folder is cleared.
     */
    private val rootDir: File? =
        context.getExternalFilesDir(null)?.run {
            File(this, FolderNames.ROOT).createDir()
        } ?: run {
            logE(Errors.unavailable)
            null
        }

    private val tmpFolder get() = createFolder(FolderNames.TEMP)

    // Clear the temp folder on start
    init {
        // deleteRecursively removes the tmp folder itself; the tmpFolder getter recreates it on
        // next access.
        tmpFolder?.let { deleteDir(it) }
    }

    protected fun createFolder(folderName: String) : File? {
        return rootDir?.let {
            File(it, folderName).createDir()
        }
    }

    protected fun deleteFile(file: File) = file.delete()
    protected fun deleteDir(dir: File) = dir.deleteRecursively()

    private fun File.createDir() : File? =
        if (!exists() && mkdirs().not())
            null
        else
            this

    private fun getTmpFile(tmpFileName: String = "tmp_" + Date().time) =
        tmpFolder?.run { File(this, tmpFileName) }

    @Throws(IOException::class)
    fun saveTmpFile(uri: Uri): Pair<File, MediaType?> {
        return getTmpFile()
            ?.also { targetFile ->
                val inputStream = uri.inputStream(context) ?: throw Errors.unavailable
                // Written straight to the target, which is already in the temp folder.
                saveFile(targetFile, inputStream, useTmpFile = false)
            }?.run {
                this to uri.type(context)
            } ?: throw Errors.unavailable
    }

    // With useTmpFile the data is written to a temp file first and then moved to dstFile
    @Throws(IOException::class)
    protected fun saveFile(dstFile: File, inputStream: InputStream, useTmpFile: Boolean = true) {
        // The temp copy keeps dstFile's name; if the temp folder is unavailable the data goes to
        // dstFile directly.
        val tmpFile = if (useTmpFile) getTmpFile(dstFile.name) else null
        val fileToSaveTo = tmpFile ?: dstFile
        logD("fileToSaveTo: $fileToSaveTo")
        var out: OutputStream? = null

        try {
            val fileReader = ByteArray(4096)

            out = FileOutputStream(fileToSaveTo)

            while (true) {
                val read = inputStream.read(fileReader)

                if (read == -1) {
                    break
                }

                out.write(fileReader, 0, read)
            }

            out.flush()

        } catch (error: IOException) {
            // A partial file is removed before the error is rethrown.
            if (fileToSaveTo.exists()) {
                fileToSaveTo.delete()
            }
            throw error
        } finally {
            // The input stream is always closed here, so callers must not reuse it.
            inputStream.close()

            out?.close()
        }
        // Moved only after a full write, e.g. tmp/7-report.pdf becomes attachments/7-report.pdf.
        if (useTmpFile && tmpFile?.exists() == true) {
            tmpFile.renameTo(dstFile)
        }
    }

    protected object Errors {
        val unavailable: IOException = IOException("Файловое хранилище недоступно")
    }
}
