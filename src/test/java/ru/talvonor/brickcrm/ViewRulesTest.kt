package ru.talvonor.brickcrm

import android.os.Bundle
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.talvonor.brickcrm.model.UserProfile
import ru.talvonor.brickcrm.ui.base.fragments.dialogs.DatePickerDialogFragment
import ru.talvonor.brickcrm.ui.base.views.datafields.FieldEditPhoneView
import ru.talvonor.brickcrm.ui.main.MainDrawerItems

/** Rules of the screens' parts: drawer items by role, the phone field, the date picker's result. */
@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun drawerItemsByRole() {
        val items = MainDrawerItems(app)
        assertEquals(emptyList<String>(), items.getItems(null))
        val leadsProfileAbout = listOf(MainDrawerItems.LEADS, MainDrawerItems.PROFILE, MainDrawerItems.ABOUT)
        assertEquals(leadsProfileAbout, items.getItems(UserProfile(1, "a", roleCode = UserProfile.RoleCode.ADMIN)).map { it.tag })
        assertEquals(leadsProfileAbout, items.getItems(UserProfile(1, "a", positionCode = "sales-manager",
                roleCode = UserProfile.RoleCode.EMPLOYEE)).map { it.tag })
    }

    @Test
    fun phoneFieldStates() {
        val field = FieldEditPhoneView(app)
        assertNull(field.getInputNumber(true))
        field.setInputNumber("916 12")
        assertEquals("", field.getInputNumber(true))
        field.setInputNumber("9161234567")
        assertEquals("+79161234567", field.getInputNumber(true))
        assertEquals("9161234567", field.getInputNumber(false))
    }

    @Test
    fun datePickerResult() {
        assertNull(DatePickerDialogFragment.parseResult(null))
        assertNull(DatePickerDialogFragment.parseResult(Bundle()))
        assertEquals(Date(86_400_000), DatePickerDialogFragment.parseResult(Bundle().apply { putLong("date", 86_400_000) }))
    }
}
