/*
 * Clicks a game's download button and waits for its status to become failed and for a toast
 * starting with "size mismatch". It then drains every activity the app started and checks that
 * none is the install delegate. Before each test, the recorded clicks are cleared and the
 * level-one apk is set up.
 */
package com.zenlelix.rocket.support.uninstall

import com.taptap.installer.activity.InstallDelegateActivity
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.support.clickDownload
import com.zenlelix.rocket.support.levelOneApk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tap.download.task.DownloadStatus

/** A game's button download whose file is not the size the store declares ends failed with the size error, and nothing is installed. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenlelix.rocket.support"])
class SizeMismatchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reads TestBackend.server once before the class's tests; only the read matters.
            TestBackend.server
        }
    }

    /**
     * A getter, so each use reads BaseApplication.instance at that moment rather than a value
     * captured when the test object was built.
     */
    private val app get() = BaseApplication.instance

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    @Before
    fun setUp() = levelOneApk()

    @Test
    fun aFileShorterThanTheStoreDeclaresEndsFailedWithASizeMismatch() {
        val game = clickDownload(7, "size-downloader-" + System.nanoTime()) // the store declares 4000 bytes of a 3500-byte file
        awaitMain("failure", 30) { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_FAILED } }
        awaitMain("the size error") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("size mismatch") } }
        // nextStartedActivity removes one started intent per call and gives null once none remain,
        // which ends the sequence. firstOrNull therefore scans all of them, and null means no
        // install screen was opened.
        assertEquals(null, generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == InstallDelegateActivity::class.java.name })
    }
}
