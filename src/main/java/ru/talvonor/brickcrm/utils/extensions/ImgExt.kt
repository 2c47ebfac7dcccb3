package ru.talvonor.brickcrm.utils.extensions

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import ru.talvonor.brickcrm.R

@DrawableRes
const val IMAGE_PLACEHOLDER_AVATAR = R.drawable.ic_avatar_placeholder

private var sharedPicasso: Picasso? = null

/**
 * Builds one Picasso instance on the first call and returns it from then on, so requests can be
 * cancelled through it. Load failures go to Picasso's error log, and Picasso's own logging follows
 * canLog().
 */
private fun Any.picasso(context: Context) = sharedPicasso ?:
    Picasso.Builder(context)
        .listener(object : Picasso.Listener {
            override fun onImageLoadFailed(picasso: Picasso?, uri: Uri?, exception: Exception?) {
                picasso?.logE(exception, "Error loading image")
            }
        })
        .build()
        .apply { isLoggingEnabled = canLog() }
        .also { sharedPicasso = it }

/**
 * The same drawable is shown while loading and on failure. fit() needs the target view to have a
 * measured size.
 */
private fun RequestCreator.conf(@DrawableRes defaultImageRes: Int) =
    fit()
        .centerCrop()
        .placeholder(defaultImageRes)
        .error(defaultImageRes)

fun ImageView.loadUrl(
    url: String?,
    @DrawableRes defaultImageRes: Int
) {
    cancelLoading()
    // A null url shows the default image directly, without a request.
    if (url == null) {
        setImageResource(defaultImageRes)
    } else {
        picasso(context)
            .load(url)
            .conf(defaultImageRes)
            .into(this)
    }
}

fun ImageView.loadUri(
    uri: Uri,
    @DrawableRes defaultImageRes: Int
) {
    cancelLoading()
    picasso(context)
        .load(uri)
        .conf(defaultImageRes)
        .into(this)
}

fun ImageView.cancelLoading() {
    picasso(context).cancelRequest(this)
}
