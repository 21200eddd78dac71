/*
 * Shadows ShellUtils.execCmd with canned ping replies, one for a slow network and one for total
 * loss. These drive the home screen's automatic network check. The class config applies the slow
 * shell and instruments the library's package so that Robolectric can shadow it, and the second
 * test swaps in the loss shell. Each test clears the privacy flag and launches LaunchActivity. It
 * confirms the dialog that appears, builds MainActivityV2 from the intent the launch started, and
 * then polls for the expected ping command or warning toast.
 */
package com.zenlelix.rocket.moudle.boost.netcheck

import android.content.Intent
import com.blankj.utilcode.util.ShellUtils
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/** The shell has no `ping` here: the command's output is the reply of a slow network (180 ms on average). */
@Implements(ShellUtils::class)
class SlowPingShell {
    companion object {
        /**
         * Holds every command passed to the slow shell, in call order; it lives in the companion
         * and is never cleared in this file, so entries from earlier calls stay.
         */
        val commands = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun execCmd(command: String, isRooted: Boolean): ShellUtils.CommandResult {
            commands.add(command)
            // Takes the last space-separated token and strips single quotes, e.g. "ping -c 3
            // 'example.org'" gives example.org, which the reply echoes back.
            val host = command.substringAfterLast(' ').trim('\'')
            // Exit code 0, empty error output, and an rtt summary whose average is 180.000 ms.
            return ShellUtils.CommandResult(0, """
                PING $host ($host) 56(84) bytes of data.
                64 bytes from $host: icmp_seq=1 ttl=64 time=180 ms
                
                --- $host ping statistics ---
                3 packets transmitted, 3 received, 0% packet loss, time 2003ms
                rtt min/avg/max/mdev = 170.000/180.000/190.000/8.000 ms
            """.trimIndent(), "")
        }
    }
}

/** The reply of a network that drops every packet: no reply lines and no rtt summary. */
@Implements(ShellUtils::class)
class TotalLossShell {
    companion object {
        @JvmStatic
        @Implementation
        fun execCmd(command: String, isRooted: Boolean): ShellUtils.CommandResult {
            val host = command.substringAfterLast(' ').trim('\'')
            // Exit code 1 and a summary of 3 sent, 0 received, with no rtt line for a parser to
            // read.
            return ShellUtils.CommandResult(1, """
                PING $host ($host) 56(84) bytes of data.
                
                --- $host ping statistics ---
                3 packets transmitted, 0 received, 100% packet loss, time 2040ms
            """.trimIndent(), "")
        }
    }
}

/** The home screen's automatic network check pings the config's host and warns of a slow network. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SlowPingShell::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class AutoNetCheckTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theHomeScreensCheckPingsTheConfigHostAndWarnsWhenSlow() {
        // Clearing the flag makes the launch bring up the dialog whose confirm button is clicked
        // below.
        com.zenlelix.rocket.commonlibrary.global.BoosterState2.setPrivacyAgreed(false)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // After the confirm, awaitStartedActivity picks up the intent LaunchActivity started for
        // MainActivityV2, and buildActivity runs the activity with it.
        awaitDialog().findViewById<android.view.View>(R.id.confirm).performClick()
        Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup()

        // Reads the expected host from the backend's zh_CN client config, so the test follows
        // whatever value the backend serves.
        val host = TestBackend.server.data.getAsJsonObject("client_config").getAsJsonObject("zh_CN")["check_host"].asString
        // Polls until a recorded command starts with "ping" and contains that host; the label
        // prints all commands, so a timeout shows what the shell received.
        awaitMain("a ping of $host (shell: ${SlowPingShell.commands})") { SlowPingShell.commands.firstOrNull { it.startsWith("ping") && it.contains(host) } }
        val warning = awaitMain("slow-network toast (shell: ${SlowPingShell.commands})") { ShadowToast.getTextOfLatestToast()?.toString() }
        val res = RuntimeEnvironment.getApplication().resources
        // The toast's own text is the failure message, and either of the two warning strings
        // passes.
        assertTrue(warning, warning in listOf(res.getString(R.string.tap_booster_net_bad_advance_tips),
            res.getString(R.string.tap_booster_net_bad_advance_open_double_channel)))
    }

    @Test
    @Config(shadows = [TotalLossShell::class])
    fun theHomeScreensCheckWarnsWhenEveryPacketIsLost() {
        com.zenlelix.rocket.commonlibrary.global.BoosterState2.setPrivacyAgreed(false)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        awaitDialog().findViewById<android.view.View>(R.id.confirm).performClick()
        Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup()

        val res = RuntimeEnvironment.getApplication().resources
        val warnings = listOf(res.getString(R.string.tap_booster_net_bad_advance_tips),
            res.getString(R.string.tap_booster_net_bad_advance_open_double_channel))
        // showedToast checks every toast shown so far, not only the latest, against each warning
        // string.
        awaitMain("network warning on total loss") { warnings.firstOrNull { ShadowToast.showedToast(it) } }
    }
}
