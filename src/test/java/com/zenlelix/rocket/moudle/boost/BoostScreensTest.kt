/*
 * Opens the boost screens through BoostActions from a fresh host activity and checks what each
 * does next. The boost window asks for VPN consent carrying the game's request, and the detail
 * page closes when no boost runs. The share sheet reports its outcome through a callback, and a QQ
 * group link copies the group number. Game data comes from the shared backend and is decoded into
 * GameBean. The record of recent clicks is cleared before each test, and each tap idles the main
 * looper before and after the click.
 */
package com.zenlelix.rocket.moudle.boost

import android.content.ClipboardManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.brirorex.permission.VpnRequestActivity
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.ShareCallback
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.detail.BoostDetailActivity
import com.zenlelix.rocket.moudle.boost.features.share.ShareActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.kodein.di.direct
import org.kodein.di.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The boost screens, opened over the bus "name.boost" as BoostActions opens them. */
@RunWith(RobolectricTestRunner::class)
class BoostScreensTest {
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * A new host on every call, so its queue of started activities holds only the intents of the
     * current test.
     */
    private fun host() = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()

    /**
     * ignoreUnknownKeys lets the backend's game JSON carry fields GameBean does not declare. first
     * throws if no game has the id.
     */
    private fun game(id: Long): GameBean = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(),
        TestBackend.server.data.getAsJsonArray("games").first { it.asJsonObject["game_id"].asLong == id }.toString())

    /** Opens the share sheet from [host]; each result the sheet reports is added to [results]. */
    private fun openShareSheet(host: ServerUnavailableActivity, results: MutableList<String>): ShareActivity {
        // Each callback appends one word, so the list shows both which outcome came back and how
        // many times.
        BoostActions.openShareActivity(host, callback = object : ShareCallback {
            override fun onShareFailed() { results += "failed" }
            override fun onShareSuccess() { results += "success" }
            override fun onShareCancel() { results += "cancel" }
        })
        return Robolectric.buildActivity(ShareActivity::class.java,
            awaitStartedActivity(host, ShareActivity::class.java)).setup().get()
    }

    private fun tap(view: android.view.View) {
        // Runs a second's worth of pending main-looper work before the click, then everything the
        // click queued. Assertions therefore see its effects.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theBoostWindowStartsTheGamesBoostInTheEngine() {
        AppStateStore.installStateLiveData.value = BoostServer.INSTANCE.getDefaultBoosterMode()
        // The game is one the app has listed (saved to the game cache), as the home lists save them.
        runBlocking { BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().saveGames(listOf(game(1003))) }
        val host = host()
        BoostActions.openBoostWindowByPkg(host, game(1003))
        val window = Robolectric.buildActivity(BoostWindowActivity::class.java,
            awaitStartedActivity(host, BoostWindowActivity::class.java)).setup().get()
        // The window's game must be resolved before the consent intent is looked for.
        awaitMain("game") { BoostWindowActivity.gameOf(window) }
        // No VPN consent yet: the engine asks for it, carrying the game's boost request.
        val consent = awaitStartedActivity(window, VpnRequestActivity::class.java)
        // The serialized request is only checked for containing the game's package name, not
        // compared in full.
        assertTrue(consent.getStringExtra("boosterRequest")!!.contains("com.example.dragonarena"))
    }

    @Test
    fun theDetailPageClosesWhenNothingIsBoosting() {
        val host = host()
        BoostActions.openBoostPage(host, 1003, com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod.START_BOOST)
        val page = Robolectric.buildActivity(BoostDetailActivity::class.java,
            awaitStartedActivity(host, BoostDetailActivity::class.java)).setup().get()
        // No boost is running, which is the case this test covers. The page's closing is then
        // awaited, not asserted at once.
        assertTrue(!BoostServer.INSTANCE.isBoosting())
        awaitMain("closed") { page.isFinishing.takeIf { it } }
    }

    @Test
    fun theShareSheetCopiesTheLinkAndReportsSuccess() {
        val host = host()
        val results = mutableListOf<String>()
        val share = openShareSheet(host, results)
        val list = share.findViewById<RecyclerView>(R.id.share_channel_list)
        // The last channel is "copy link".
        val copy = list.adapter!!.itemCount - 1
        // Scrolling first lets the RecyclerView bind that position; a position off screen has no
        // view holder to click.
        list.scrollToPosition(copy)
        tap(awaitMain("channels") { list.findViewHolderForAdapterPosition(copy) }.itemView)
        val clip = share.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard must hold exactly the download URL, as the first item of the primary clip.
        assertEquals(UrlConfig.downloadUrl, clip.primaryClip!!.getItemAt(0).text.toString())
        // The callback may arrive after the tap's looper work. Results is awaited before the exact
        // list is compared, so a second report would also fail the test.
        awaitMain("result") { results.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("success"), results)
    }

    @Test
    fun aShareToQqThatFailsIsReportedAsFailed() {
        val qq = "com.tencent.mobileqq"
        val host = host()
        // Registers QQ's package with the package manager, so the app treats QQ as installed.
        org.robolectric.Shadows.shadowOf(host.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = qq
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = qq }
        })
        // QQ is installed but takes no share intent, so starting the share fails.
        org.robolectric.Shadows.shadowOf(BaseApplication.instance).checkActivities(true)
        val results = mutableListOf<String>()
        val share = openShareSheet(host, results)
        val list = share.findViewById<RecyclerView>(R.id.share_channel_list)
        // The third channel is QQ.
        list.scrollToPosition(2)
        tap(awaitMain("channels") { list.findViewHolderForAdapterPosition(2) }.itemView)
        awaitMain("result") { results.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("failed"), results)
    }

    @Test
    fun theQqGroupLinkCopiesTheGroupWhenQqIsMissing() {
        val host = host()
        // The key parameter is URL-encoded. The qq parameter carries the number that is expected
        // to end up on the clipboard.
        val uri = android.net.Uri.parse("tapbooster://booster/social?platform=qq&action=open&qq=80512&key=mqqapi%3A%2F%2Fcard%2Fshow_pslcard")
        assertTrue(BaseApplication.instance.dispatchUri(host, uri, null))
        val clip = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard is read right after dispatch, with no wait, so the copy has to happen
        // while the link is handled.
        assertEquals("80512", clip.primaryClip!!.getItemAt(0).text.toString())
    }
}
