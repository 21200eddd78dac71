package com.zenlelix.rocket.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.texts
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** A game installed while the home screen is up: the install-complete dialog shows it, and its own button closes it. */
@RunWith(RobolectricTestRunner::class)
class InstallCompleteTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    @Test
    fun anInstalledGameOpensTheInstallCompleteDialog() {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        // The dialog's header animation repeats while it shows: its frames come as the clock goes on, not all at once.
        ShadowChoreographer.setPaused(true)
        home.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.skyracers")))
        val dialog = awaitMain("install-complete dialog") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Sky Racers" in texts(it.window!!.decorView) }
        }
        dialog.findViewById<View>(R.id.action_text).performClick()
        awaitMain("the dialog closed") { true.takeUnless { dialog.isShowing } }
    }
}
