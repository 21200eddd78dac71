/*
 * Checks DialogFactory's dialogs and PermissionHelper's explanation on a
 * ServerUnavailableActivity, using the shared test backend. Before each test the remembered clicks
 * are cleared, and after each test the current DialogFactory dialog is dismissed. This matters
 * because DialogFactory shows only one dialog at a time: a dialog left open by one test would make
 * the next test's showDialog return null. The month-picker test builds its own screen so that it
 * can recreate that screen.
 */
package com.zenlelix.rocket.commonlibrary

import android.Manifest
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.constant.PermissionConstants
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.calendar.monthpicker.YearMonthPickerDialogFragment
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** DialogFactory's dialogs and the permission helper's explanation, on one of the app's own screens. */
@RunWith(RobolectricTestRunner::class)
class CoreDialogsTest {
    /**
     * Runs before each test so that clicks from an earlier test are not counted against this
     * test's taps.
     */
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // The value is read only so that the backend exists before any test in the class runs.
            TestBackend.server
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test that touches host gets a fresh
     * screen, and a test that never touches it builds none.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }

    @After
    fun dismiss() = DialogFactory.dismissCurrent()

    @Test
    fun aButtonsDialogConfirmsOnceAndOnlyOneShowsAtATime() {
        var confirmed = 0
        val dialog = DialogFactory.showDialog(host, "Title", "Message", confirmText = "OK", cancelText = "Cancel",
            onConfirm = { confirmed++ }) as AlertDialog
        // While the first dialog is showing, a second request returns null rather than stacking
        // another dialog.
        assertNull(DialogFactory.showDialog(host, "Second", "Message", confirmText = "OK"))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the posted click handling and dismissal run before the counts are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)
        // Once the first dialog is gone, showDialog returns a dialog again.
        assertNotNull(DialogFactory.showDialog(host, "Third", "Message", confirmText = "OK"))
    }

    @Test
    fun aSingleChoiceDialogReportsTheCheckAsTapped() {
        var checked: Boolean? = null
        // The check box starts unchecked (false), so one tap flips it to true, and confirmUnit
        // receives that state when the sure button is pressed.
        val dialog = DialogFactory.showSingleChoiceDialog(host, "Title", "Content", "OK", "Cancel", false, "Don't ask again",
            confirmUnit = { checked = it })!!
        dialog.findViewById<View>(R.id.dialog_check_view).performClick()
        dialog.findViewById<View>(R.id.dialog_sure_btn).performClick()
        assertEquals(true, checked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aGrantedPermissionRunsAtOnceAndAMissingOneIsExplainedFirst() {
        val app = host.application
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var granted = 0
        // With the permission granted, result runs at once and no explanation dialog appears.
        PermissionHelper.requestPermission(PermissionConstants.CAMERA, result = { granted++ })
        assertEquals(1, granted)
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        var cancelled = 0
        // With the permission denied, an explanation dialog mentioning the camera comes up first.
        // Its negative button runs cancel but not result, so granted stays at 1.
        PermissionHelper.requestPermission(PermissionConstants.CAMERA, cancel = { cancelled++ }, result = { granted++ })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shadowOf(dialog).let { dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("camera") })
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, cancelled)
        assertEquals(1, granted)
    }

    /** The month picker comes back with its range and month when its screen is recreated, as on rotation. */
    @Test
    fun theMonthPickerKeepsItsRangeAcrossRecreation() {
        val screen = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup()
        YearMonthPickerDialogFragment(2023, 4, 2021, 2024).show(screen.get().supportFragmentManager, "MonthPicker")
        // Attaches the fragment now, so it is part of the state that recreate carries over.
        screen.get().supportFragmentManager.executePendingTransactions()
        val picker = screen.recreate().get().supportFragmentManager.findFragmentByTag("MonthPicker") as YearMonthPickerDialogFragment
        // The expected list pairs 2021 and 2024 with the range and 2023 and 4 with the selected
        // year and month, matching the constructor's arguments.
        assertEquals(listOf(2021, 2024, 2023, 4), listOf(picker.minYear, picker.maxYear, picker.selectedYear, picker.selectedMonth))
    }
}
