/*
 * Signs in an account whose profile marks it deactivated and waits for the frozen-account dialog.
 * It confirms reactivation there and expects the success toast. It then checks that the account
 * stays signed in with a refreshed profile that is no longer deactivated. The host activity and
 * unique names follow the same pattern as the other user tests.
 */
package com.zenlelix.rocket.moudle.user

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.features.redeem.RedeemCenterActivity
import com.zenlelix.rocket.moudle.user.frozen.activate.FrozenActivateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Reactivating a frozen account, in a JVM of its own: the revoke's profile refresh runs on after the test. */
@RunWith(RobolectricTestRunner::class)
class ReactivateAccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Built lazily, on first use inside the test, so it is created within that test's Robolectric
     * sandbox.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }
    /**
     * The nanoTime suffix keeps names and tokens distinct across runs and tests.
     */
    private fun unique(name: String) = "$name-${System.nanoTime()}"

    @Test
    fun aDeactivatedAccountThatReactivatesStaysSignedIn() {
        // The extra profile JSON sets the deactivated flag and a deletion date; the user-info
        // handling answers that by showing FrozenActivateDialog.
        signIn(host, unique("tap-revive"), "Rev", "\"is_deactivated\":true,\"to_be_deleted_at\":\"2027-01-01\"")
        val dialog = awaitMain("frozen dialog") {
            ShadowDialog.getShownDialogs().filterIsInstance<FrozenActivateDialog>().lastOrNull { it.isShowing }
        }
        // Runs the main looper a second ahead so work the dialog posted with a delay runs before
        // the confirm tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.findViewById<View>(R.id.confirm).performClick()
        val done = host.getString(R.string.dialog_frozen_activate_success)
        // The toast text must match the success string exactly, so a failure toast keeps the poll
        // waiting.
        awaitMain("reactivated") { ShadowToast.getTextOfLatestToast()?.takeIf { it == done } }
        val user = UserRouter.getUserDataInterface()!!
        // The refreshed profile has no deletion date left, and is no longer deactivated.
        val info = awaitMain("refreshed profile") { user.getUserInfo()?.userInfo?.takeIf { it.deactivatedTime == null } }
        assertFalse(info.isDeactivated)
        assertTrue(user.isTokenValid())
        // Reactivation must also close the dialog.
        assertFalse(dialog.isShowing)
    }
}
