/*
 * Covers the redeem page reached through the "/giftlist" route, with one valid and one unknown
 * code. It also covers the two dialogs the app opens for a deactivated or migrating profile, both
 * declined. The redeem helper signs in a fresh user, dispatches the route and builds the page from
 * the started intent. It then types the code and clicks the button found by its label. After each
 * test the current dialog is dismissed so the next test does not find it.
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

/** Redeeming a code from the Me tab's gift route, and the frozen and migrate dialogs the user-info listener opens. */
@RunWith(RobolectricTestRunner::class)
class RedeemAndAccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Closes whatever dialog DialogFactory still shows, so a leftover dialog is not picked up by
     * the next test's polls.
     */
    @After
    fun dismiss() = DialogFactory.dismissCurrent()

    /**
     * Runs forgetLastClicks before each test, as the other UI tests here do.
     */
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }
    private fun unique(name: String) = "$name-${System.nanoTime()}"

    /**
     * Flattens a view tree in pre-order, the root first, so callers can search every descendant
     * with plain list operations.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Signs a new user in, opens "/giftlist" and submits [code] with the page's button. */
    private fun redeem(code: String): RedeemCenterActivity {
        signIn(host, unique("tap-gift"), unique("Gift"))
        // dispatchUri must return true, showing that some route handled the path.
        assertTrue(BaseApplication.instance.dispatchUri(host, Uri.parse("tapbooster://booster/giftlist"), null))
        val page = Robolectric.buildActivity(RedeemCenterActivity::class.java,
            awaitStartedActivity(host, RedeemCenterActivity::class.java)).setup().visible().get()
        page.findViewById<EditText>(R.id.user_redeem_code_input).setText(code)
        val button = page.getString(R.string.user_redeem_button)
        // EditText is excluded because it is a TextView too, and its text could equal the button
        // label.
        page.window.decorView.all().first { it is TextView && it !is EditText && it.text.toString() == button }.performClick()
        return page
    }

    @Test
    fun aGiftCodeRedeemedFromTheGiftRouteShowsItsAward() {
        // The code is sent in lower case while the award is read from the upper-case key, so the
        // test expects the lookup to ignore case.
        val page = redeem("welcome7")
        val award = TestBackend.server.data.getAsJsonObject("redeem_codes").getAsJsonObject("WELCOME7")
            .getAsJsonArray("list")[0].asJsonObject["name"].asString
        val shown = awaitMain("award dialog") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<TextView>(R.id.gm_id_receive_reward_content_tv)
        }
        // The dialog text must be the success template filled with the first award's name from the
        // backend data.
        assertEquals(page.getString(R.string.user_redeem_exchange_success_content, award), shown.text.toString())
    }

    @Test
    fun anUnknownCodeIsToldInvalid() {
        // This code has no entry under redeem_codes, so the backend's answer should produce the
        // invalid-code message.
        val page = redeem("NO-SUCH-CODE")
        val invalid = page.getString(R.string.user_redeem_exchange_failed_msg_invalid_code)
        awaitMain("invalid-code toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == invalid } }
    }

    @Test
    fun aDeactivatedAccountThatDeclinesReactivationIsSignedOut() {
        // The profile JSON sets the deactivated flag and a deletion date, so the frozen dialog
        // opens after sign-in.
        signIn(host, unique("tap-frozen"), "Fro", "\"is_deactivated\":true,\"to_be_deleted_at\":\"2027-01-01\"")
        val dialog = awaitMain("frozen dialog") {
            ShadowDialog.getShownDialogs().filterIsInstance<FrozenActivateDialog>().lastOrNull { it.isShowing }
        }
        // The tip must include the deletion date from the profile JSON.
        assertTrue(dialog.findViewById<TextView>(R.id.send_tips).text.contains("2027-01-01"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Declining reactivation is expected to sign the user out, which is polled for below.
        dialog.findViewById<View>(R.id.cancel).performClick()
        val user = UserRouter.getUserDataInterface()!!
        awaitMain("sign-out") { user.takeIf { it.getUserInfo() == null } }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aMigratingAccountThatDeclinesTheMoveIsSignedOut() {
        // A migration status of 1 in the profile makes the app show its migrate alert.
        signIn(host, unique("tap-migrate"), "Mig", "\"migration_status\":{\"status\":1}")
        val alert = awaitAlert()
        val title = host.getString(R.string.dialog_migrate_title)
        assertTrue(alert.window!!.decorView.all().any { it is TextView && it.text.toString() == title })
        // The negative button declines the move, which should clear the user info.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val user = UserRouter.getUserDataInterface()!!
        awaitMain("sign-out") { user.takeIf { it.getUserInfo() == null } }
    }
}
