/*
 * Signs in a unique account named Otto, attaches the Me tab fragment to a host and waits for the
 * name to show. It then signs out through the settings page's log-out row and its alert. Once the
 * user data interface reports no user and the main looper is drained, it checks which of the tab's
 * header, name, id, login and booster-card views are shown.
 */
package com.zenlelix.rocket.moudle.user.signout

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.awaitAlert
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Signing out in the settings leaves the Me tab showing the signed-out header and card. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theMeTabDropsTheAccountOnSignOut() {
        // Cleared here because this class has no @Before, so the log-out click is not held back by
        // clicks recorded earlier.
        com.zenlelix.rocket.forgetLastClicks()
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity
        signIn(host, "tap-out-" + System.nanoTime(), "Otto")
        val fragment = UserRouter.getUserFragment(host)!!
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tab = fragment.requireView()
        val name = tab.findViewById<TextView>(R.id.user_name_text)
        awaitMain("name on the Me tab") { name.takeIf { it.isShown && it.text.toString() == "Otto" } }

        assertTrue(BaseApplication.instance.dispatchUri(host, Uri.parse("tapbooster://booster/setting"), null))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, awaitStartedActivity(host, SettingActivity::class.java)).setup().get()
        settings.findViewById<View>(R.id.tv_log_out).performClick()
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain("sign-out") { UserRouter.getUserDataInterface()!!.takeIf { it.getUserInfo() == null } }
        ShadowLooper.idleMainLooper()

        val shown = listOf(R.id.um_id_fragment_mine_title, R.id.user_name_text, R.id.user_id_text, R.id.um_id_login_tv, R.id.um_id_booster_card_name_tv)
            .map { tab.findViewById<View>(it).isShown }
        // In order: title shown, name hidden, id hidden, login prompt shown and booster-card name
        // hidden.
        assertEquals(listOf(true, false, false, true, false), shown)
    }
}
