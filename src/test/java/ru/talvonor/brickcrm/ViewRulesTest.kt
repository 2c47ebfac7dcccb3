/*
 * Checks view-level rules with objects built directly on the application context rather than
 * through a launched screen. These cover drawer items per role, phone and underline behaviour of
 * data fields, the size expand reaches, cancelled image loads, and parsing of the date picker's
 * result bundle. Views that need a size are measured and laid out by hand with laidOut, and
 * delayed work is advanced with idleFor.
 */
package ru.talvonor.brickcrm

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.DatePickerDialogFragment
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditPhoneView
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditView
import ru.talvonor.brickcrm.ui.main.MainDrawerItems
import ru.talvonor.brickcrm.utils.extensions.IMAGE_PLACEHOLDER_AVATAR
import ru.talvonor.brickcrm.utils.extensions.expand
import ru.talvonor.brickcrm.utils.extensions.loadUrl

/**
 * Rules of the screens' parts: drawer items by role, data fields, the date picker's result,
 * expanding, image loading.
 */
@RunWith(RobolectricTestRunner::class)
class ViewRulesTest : AppTest() {

    /**
     * Measures both sides as EXACTLY and lays out at the origin, returning the receiver so it can
     * be chained after construction.
     */
    private fun <V : View> V.laidOut(width: Int, height: Int) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    @Test
    fun drawerItemsByRole() {
        val items = MainDrawerItems(app)
        // A null profile yields no items, while an admin and an employee with position
        // sales-manager both get leads, profile and about, in that order.
        assertEquals(emptyList<String>(), items.getItems(null))
        val leadsProfileAbout = listOf(MainDrawerItems.LEADS, MainDrawerItems.PROFILE, MainDrawerItems.ABOUT)
        assertEquals(leadsProfileAbout, items.getItems(UserProfile(1, "a", roleCode = UserProfile.RoleCode.ADMIN)).map { it.tag })
        assertEquals(leadsProfileAbout, items.getItems(UserProfile(1, "a", positionCode = "sales-manager",
                roleCode = UserProfile.RoleCode.EMPLOYEE)).map { it.tag })
    }

    @Test
    fun phoneFieldStates() {
        val field = FieldEditPhoneView(app)
        // An empty field gives null and a partial number "916 12" gives an empty string. Ten
        // digits give "+7" plus the digits when the flag is true, and the bare digits when it is
        // false.
        assertNull(field.getInputNumber(true))
        field.setInputNumber("916 12")
        assertEquals("", field.getInputNumber(true))
        field.setInputNumber("9161234567")
        assertEquals("+79161234567", field.getInputNumber(true))
        assertEquals("9161234567", field.getInputNumber(false))
    }

    @Test
    fun fieldWithoutUnderlineKeepsItHidden() {
        // The underline attribute is passed as a built attribute set, as if it came from a layout
        // file.
        val field = FieldEditView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.dataFieldUnderline, "false").build())
        assertEquals(View.GONE, field.findViewById<View>(R.id.data_field_underline_view).visibility)
    }

    @Test
    fun expandGrowsToContentAtParentWidth() {
        // an image that keeps its 2:1 shape is half as high as the parent is wide
        val image = ImageView(app).apply { adjustViewBounds = true; setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)) }
        // The parent is 300 by 600 and the image starts at height 0, so any height it ends with
        // comes from expand.
        FrameLayout(app).apply { addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0)) }.laidOut(300, 600)
        image.expand()
        // Lets the expand run to its end; a 100 by 50 bitmap at the parent width of 300 then needs
        // 300 × 50 / 100 = 150.
        idleFor(400)
        assertEquals(150, image.layoutParams.height)
    }

    @Test
    fun imageLoadsShareOneLoaderAndCancel() {
        val image = ImageView(app).laidOut(100, 100)
        image.loadUrl(backend.url + "files/notes/101-plan.txt", IMAGE_PLACEHOLDER_AVATAR)
        // Counts Picasso dispatcher threads by name; the baseline is taken after the first load so
        // the dispatcher already exists.
        fun loaders() = Thread.getAllStackTraces().keys.count { it.name == "Picasso-Dispatcher" }
        val loadersAtStart = loaders()
        // a recycled row gets its next item before the first image came: that load is cancelled
        image.loadUrl(null, IMAGE_PLACEHOLDER_AVATAR)
        // About one second of alternating looper idling and real sleeping, giving background
        // loading time to complete if it had not been cancelled.
        repeat(50) { idleFor(20); Thread.sleep(20) }
        assertEquals(IMAGE_PLACEHOLDER_AVATAR, shadowOf(image.drawable).createdFromResId)
        // An unchanged thread count shows the second call reused the existing loader.
        assertEquals(loadersAtStart, loaders())
    }

    @Test
    fun datePickerResult() {
        // A null or empty bundle gives null; a "date" of 86,400,000 ms becomes the Date one day
        // after the epoch.
        assertNull(DatePickerDialogFragment.parseResult(null))
        assertNull(DatePickerDialogFragment.parseResult(Bundle()))
        assertEquals(Date(86_400_000), DatePickerDialogFragment.parseResult(Bundle().apply { putLong("date", 86_400_000) }))
    }
}
