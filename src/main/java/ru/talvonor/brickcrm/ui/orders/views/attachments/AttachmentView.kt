/*
 * A row view for one attachment that follows its AttachmentLoader through a listener and redraws
 * its state text and delete control on every loader event. bind moves the listener to the new
 * loader. Attaching to and detaching from the window add and remove the listener, so an off-screen
 * view is not registered with its loader. Taps act on the loader's current status.
 */
package ru.talvonor.brickcrm.ui.orders.views.attachments

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import javax.inject.Inject
import ru.talvonor.brickcrm.R
import ru.talvonor.brickcrm.data.repo.attachments.AttachmentLoader
import ru.talvonor.brickcrm.data.repo.attachments.AttachmentRepo
import ru.talvonor.brickcrm.model.Attachment
import ru.talvonor.brickcrm.utils.extensions.dagger
import ru.talvonor.brickcrm.utils.extensions.openFile
import ru.talvonor.brickcrm.utils.extensions.showOrGone
import ru.talvonor.brickcrm.utils.extensions.toast

/**
 * One attachment: its name and the state of its local copy. A tap downloads it or opens the
 * downloaded file; the delete control removes the local copy.
 */
class AttachmentView : FrameLayout {

    @Inject
    lateinit var attachmentRepo: AttachmentRepo

    /**
     * The inflated layout is the single child, and every lookup goes through it.
     */
    private lateinit var view: View

    private var loader: AttachmentLoader? = null

    // One instance, so the same lambda can be removed from the loader again.
    private val loaderListener: (Unit) -> Unit = { updateState() }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        dagger().inject(this)
        // Inflating with a null parent means the root's layout width and height attributes are not
        // applied; addView then uses FrameLayout's default params.
        view = View.inflate(context, R.layout.view_attachment, null)
        view.setOnClickListener { onClick() }
        view.findViewById<View>(R.id.attachment_delete_textView).setOnClickListener { loader?.delete() }
        addView(view)
    }

    /**
     * Follows the loader of this attachment from now on; a file already on the device shows as
     * ready.
     */
    fun bind(attachment: Attachment) {
        // The listener is taken off the previous loader first; without this, a recycled row would
        // keep reacting to the attachment it showed before.
        loader?.removeListener(loaderListener)
        loader = attachmentRepo.getAttachmentLoader(attachment).also {
            it.addListener(loaderListener)
            it.check()
        }
        view.findViewById<TextView>(R.id.attachment_name_textView).text = attachment.name
        updateState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loader?.let {
            // Removing before adding keeps a single registration, whether or not bind already
            // added the listener before the view was attached.
            it.removeListener(loaderListener)
            it.addListener(loaderListener)
            it.check()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loader?.removeListener(loaderListener)
    }

    private fun onClick() {
        val loader = loader ?: return
        when (loader.status) {
            AttachmentLoader.Status.EMPTY -> loader.load()
            // A false result from openFile is reported with a toast.
            AttachmentLoader.Status.READY -> if (!context.openFile(loader.filePath)) {
                context.toast(context.getString(R.string.attachment_no_app))
            }
            // Taps while loading do nothing, so a download is not started twice from this row.
            AttachmentLoader.Status.LOADING -> {}
        }
    }

    private fun updateState() {
        // With no loader bound yet, the row shows the empty state. The delete control is visible
        // only while the status is READY.
        val status = loader?.status ?: AttachmentLoader.Status.EMPTY
        view.findViewById<TextView>(R.id.attachment_state_textView).setText(when (status) {
            AttachmentLoader.Status.EMPTY -> R.string.attachment_empty
            AttachmentLoader.Status.LOADING -> R.string.attachment_loading
            AttachmentLoader.Status.READY -> R.string.attachment_ready
        })
        view.findViewById<View>(R.id.attachment_delete_textView).showOrGone(status == AttachmentLoader.Status.READY)
    }
}
