/*
 * Downloads attachment files as streams and builds full image URLs from the configured endpoint.
 */
package ru.talvonor.brickcrm.data.web.files

import java.io.IOException
import java.io.InputStream

import ru.talvonor.brickcrm.data.web.ApiParams
import ru.talvonor.brickcrm.data.web.RetrofitHelper
import ru.talvonor.brickcrm.data.web.base.BaseWebClient
import ru.talvonor.brickcrm.model.Attachment

class FilesWebClient(retrofitHelper: RetrofitHelper) : BaseWebClient(retrofitHelper) {

    private val filesApi: FilesApi = retrofitHelper.createService(FilesApi::class.java)

    fun loadAttachmentFile(attachment: Attachment): InputStream {
        val call = filesApi.getFile(attachment.url)
        // Asks executeCall to throw on a non-success reply; a null result or body still becomes an
        // IOException, so this returns a stream or throws.
        return executeCall(call, throwErrorIfNotSuccess = true)?.byteStream() ?: throw IOException("File not found")
    }

    companion object {
        fun fullImageUrl(imagePath: String): String {
            // Without the endpoint system property, falls back to the hard-coded base; imagePath
            // is appended unchanged, so "a.png" yields that base plus "a.png".
            val filesUrl = System.getProperty(ApiParams.ENDPOINT_PROPERTY)?.plus(ApiParams.PREFIX_FILES)
            return (filesUrl ?: "https://service.example/files/") + imagePath
        }
    }
}
