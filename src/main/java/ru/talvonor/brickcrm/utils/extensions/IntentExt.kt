/*
 * Builds map, dial, web and file-view intents and launches them through one shared helper. Each
 * public function returns true only when some activity could take the intent and was started, and
 * false otherwise, so callers can show their own fallback.
 */
package ru.talvonor.brickcrm.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import ru.talvonor.brickcrm.R

/**
 * resolveActivity is checked first because startActivity would throw ActivityNotFoundException
 * when no app handles the intent.
 */
private fun Context.startIntent(intent: Intent) =
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
        true
    } else {
        false
    }

fun Context.showMap(lat: Double, lon: Double, markerLabel: String? = null): Boolean {
    var geoUriStr = "geo:$lat,$lon"
    if (markerLabel != null) {
        geoUriStr += "?q=" + Uri.encode("$lat,$lon" + "($markerLabel)")
    }

    val geoUri = Uri.parse(geoUriStr)
    val intent = Intent(Intent.ACTION_VIEW, geoUri).apply {
        // The intent is limited to one app package, so when that app is missing the call returns
        // false rather than offering other map apps.
        `package` = "com.google.android.apps.maps"
    }
    return startIntent(intent)
}

fun Context.callPhone(phoneNumber: String): Boolean {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phoneNumber")
    }
    return startIntent(intent)
}

fun Context.showWebPage(url: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    return startIntent(intent)
}

fun Context.openFile(filePath: String?): Boolean {
    if (filePath == null) {
        return false
    }

    val file = File(filePath)
    if (!file.exists()) {
        return false
    }

    val extension = getFileExt(filePath)
    val mime = MimeTypeMap.getSingleton()
    val intent = Intent(Intent.ACTION_VIEW)
    val type = mime.getMimeTypeFromExtension(extension)
    intent.setDataAndType(
        FileProvider.getUriForFile(
            this,
            getString(R.string.file_provider_authority),
            file
        ),
        type
    )
    // The file is passed as a FileProvider content URI, so read permission must be granted;
    // NEW_TASK lets a non-Activity context start it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    return startIntent(intent)
}

private fun getFileExt(filePath: String): String? {
    val lastDot = filePath.lastIndexOf(".")
    // Text after the last dot is kept only when a dot exists and is not the last character:
    // report.pdf gives pdf, while file. and README give null.
    return if (lastDot in 0 until filePath.length - 1) {
        filePath.substring(lastDot + 1)
    } else null
}
