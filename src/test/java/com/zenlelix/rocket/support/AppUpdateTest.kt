/*
 * Tests the update check against the test backend. check() opens an About screen, stores
 * FORCE_UPDATE as a marker, asks for a check and waits until the answer replaces the marker. One
 * test edits the backend's app_release entry to a newer version and expects an UPDATE dialog.
 * Accepting that dialog puts the APK in the cache and starts the system installer. The entry is
 * restored in finally for later tests. The other test leaves the release alone and expects
 * NO_UPDATE with no dialog showing.
 */
package com.zenlelix.rocket.support

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.robolectric.Shadows.shadowOf
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.bean.UpdateType
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The update check (bus action "checkUpdate" → VersionManager, `v1/game/app/ver`) offers a newer release in a dialog. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * Runs before each test so that clicks remembered from earlier tests are reset before this
     * test clicks the dialog's positive button.
     */
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reading the shared server once before any test makes its setup happen before the app
            // sends its first request.
            TestBackend.server
        }
    }

    /**
     * A getter, so each use reads the backend's current object. The test edits it in place and
     * expects the update answer to follow the edit.
     */
    private val release get() = TestBackend.server.data.getAsJsonObject("app_release")

    private fun check() {
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // FORCE_UPDATE works as a marker: the wait below ends only when the check writes some
        // other type, so a value left by an earlier test can't satisfy it.
        BoosterState2.setUpdateType(UpdateType.FORCE_UPDATE)
        AppActions.checkUpdate(host, true)
        awaitMain("update answer") { BoosterState2.getUpdateType().takeIf { it != UpdateType.FORCE_UPDATE } }
    }

    @Test
    fun aNewerReleaseIsOffered() {
        // A deep copy, so the finally block can put back the original values after the three
        // overrides below.
        val saved = release.deepCopy()
        release.addProperty("ver_num", "3.3.0")
        release.addProperty("title", "3.3.0")
        // The URL points at the backend's file host, and the last assertion compares the saved
        // file with a fresh fetch of this same URL.
        release.addProperty("url", TestBackend.server.baseUrl + "/files/2004/pixelfarm.apk")
        try {
            check()
            val dialog = awaitDialog() as AlertDialog
            assertEquals(UpdateType.UPDATE, BoosterState2.getUpdateType())
            assertEquals("3.3.0", org.robolectric.Shadows.shadowOf(dialog).title)
            // Accepted, the APK is fetched by the app's update HTTP service and handed to the system installer.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val app = BaseApplication.instance
            val install = awaitMain("install") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
            assertEquals("application/vnd.android.package-archive", install.type)
            // The saved name comes from the version, so ver_num 3.3.0 gives
            // xupdate/update_3.3.0.apk under cacheDir.
            assertArrayEquals(URL(release["url"].asString).readBytes(), File(app.cacheDir, "xupdate/update_3.3.0.apk").readBytes())
        } finally {
            // Runs even when an assertion fails, so the shared backend data is back to its old
            // release for the other tests.
            saved.entrySet().forEach { (k, v) -> release.add(k, v) }
        }
    }

    @Test
    fun theSameVersionOffersNothing() {
        check()
        assertEquals(UpdateType.NO_UPDATE, BoosterState2.getUpdateType())
        // Null either when no dialog was shown or when the latest one is already dismissed.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
