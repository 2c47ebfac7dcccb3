/*
 * Reads a content Uri through the ContentResolver, either opening its stream or parsing its
 * reported MIME type into an OkHttp MediaType, which is null when the type is unknown or
 * unparsable.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.content.Context
import android.net.Uri
import java.io.InputStream
import okhttp3.MediaType

fun Uri.inputStream(context: Context): InputStream? {
    return context.contentResolver.openInputStream(this)
}

fun Uri.type(context: Context): MediaType? {
    return context.contentResolver.getType(this)?.let { MediaType.parse(it) }
}
