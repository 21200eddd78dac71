/*
 * Tests two Me-tab entries on a fragment placed straight into a plain host activity. The share
 * button must open the share sheet and send an ACTION_SEND intent to the chosen app's package,
 * with the app's download link in its text. An unread ticket stored before sign-in must show the
 * feedback row's red dot, and that row must open the ticket web page. A further test recreates the
 * tab's view under a level-3 build setting and checks that the laboratory row stays.
 */
package com.zenlelix.rocket.moudle.user

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.leancloud.LCObject
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.module.web.ticket.TicketWebPageActivity
import com.zenlelix.rocket.moudle.boost.features.share.ShareActivity
import com.zenlelix.rocket.ticket.TicketUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Me tab's share button (to QQ, through its SDK) and its feedback row (support tickets and their unread replies). */
@RunWith(RobolectricTestRunner::class)
class ShareAndTicketTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /**
     * The cast gives access to supportFragmentManager; it throws if the host activity is not a
     * FragmentActivity.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity }

    private fun meTab(): View {
        // Each call gets a fragment from UserRouter and adds it, so calling twice in one test
        // stacks two Me tabs.
        val fragment: Fragment = UserRouter.getUserFragment(host)!!
        // commitNow attaches the fragment synchronously, so requireView works right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun theMeTabSharesTheAppLinkToQq() {
        val qq = "com.tencent.mobileqq"
        // The share target's package is registered as installed on the shadow package manager
        // before the share sheet is built.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply {
            packageName = qq
            applicationInfo = ApplicationInfo().apply { packageName = qq }
        })
        meTab().findViewById<View>(R.id.um_id_fragment_mine_iv_share).performClick()
        val sheet = Robolectric.buildActivity(ShareActivity::class.java, awaitStartedActivity(host, ShareActivity::class.java)).setup().get()
        val list = sheet.findViewById<RecyclerView>(com.zenlelix.rocket.moudle.boost.R.id.share_channel_list)
        // The third channel is QQ.
        list.scrollToPosition(2)
        val channel = awaitMain("channels") { list.findViewHolderForAdapterPosition(2) }.itemView
        // Lets delayed main-thread work run for a second before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        channel.performClick()
        // nextStartedActivity removes each intent it returns, so the sequence drains the queue
        // until it finds an ACTION_SEND intent or runs out.
        val sent = awaitMain("share to QQ") { generateSequence { shadowOf(sheet).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND } }
        assertEquals(qq, sent.`package`)
        // The shared text must contain the configured download URL.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(UrlConfig.downloadUrl))
    }

    @Test
    fun anUnreadTicketMarksTheFeedbackRowWhichOpensTheTicketPage() {
        // blockingFirst waits until the ticket object is saved, so the unread count exists before
        // sign-in and before the tab reads it.
        LCObject("Ticket").apply { put("unreadCount", 1) }.saveInBackground().blockingFirst()
        signIn(host, "tap-ticket-${System.nanoTime()}", "Tic")
        val tab = meTab()
        awaitMain("unread mark") { tab.findViewById<View>(R.id.um_id_fm_feedback_red_point).takeIf { it.visibility == View.VISIBLE } }
        tab.findViewById<View>(R.id.um_id_fm_feedback_parent).performClick()
        val page = awaitStartedActivity(host, TicketWebPageActivity::class.java)
        // The ticket page receives its URL inside a "data" bundle, and that URL must be the ticket
        // base URL.
        assertEquals(TicketUrls.baseUrl, page.getBundleExtra("data")!!.getString("url"))
    }

    /** A level-3 build's Me tab has no message center row; its view made again still starts with the laboratory. */
    @Test
    @Config(instrumentedPackages = ["com.zenlelix.rocket.moudle.user"]) // a sandbox of its own, as ChannelManager reads the level once
    fun aLevelThreeMeTabMadeAgainKeepsTheLaboratoryRow() {
        // Sets the build level to "3" before the tab is made; the test's own sandbox starts from a
        // fresh ChannelManager.
        com.zenlelix.rocket.support.levelOneApk("3")
        meTab()
        val fragment = host.supportFragmentManager.findFragmentById(android.R.id.content)!!
        // Detaching and attaching the fragment destroys and rebuilds its view, so the row text is
        // checked on a view made a second time.
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val row = fragment.requireView().findViewById<TextView>(R.id.um_id_fm_official_message_title)
        assertEquals(host.getString(R.string.extra_laboratory_title), row.text.toString())
    }
}
