package com.zenlelix.rocket.support

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.taptap.installer.activity.InstallDelegateActivity
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.R
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.module.game.texts
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import tap.download.task.DownloadStatus

/**
 * A game's button (GameDownloadKt's state and click rules) in a level-1 distribution: the installed APK carries the
 * channel block {"level": "1"}. In a sandbox of its own, as ChannelManager reads the level once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenlelix.rocket.support"])
class GameButtonDownloadTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    @Before
    fun levelOneApk() = com.zenlelix.rocket.support.levelOneApk()

    @Test
    fun aFileWhoseMd5DiffersFromTheStoresEndsFailedWithoutInstall() {
        val game = clickDownload(5, "md5-downloader") // the store declares an md5 its file does not have
        awaitMain("failure", 30) { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_FAILED } }
        assertEquals(null, generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == InstallDelegateActivity::class.java.name })
        // The button offers the download again.
        val button = ActivityUtils.getTopActivity()!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        awaitMain("the download label") { button.texts().takeIf { it.contains(app.getString(R.string.myGamesListButtonTextBoostingDownload)) && !it.contains(app.getString(R.string.game_action_pending)) } }
    }

}

private val app get() = BaseApplication.instance

/** On Wi-Fi with storage granted and room on the disk; the app's APK as a channel tool writes it: a channel block (id 0x71777777) in the signing block before the central directory, of [level]. */
internal fun levelOneApk(level: String = "1") {
    ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 100_000, 100_000, 100_000) // the download dirs have room
    ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo( // on Wi-Fi: no mobile-data prompt
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    val json = """{"channel":"official","level":"$level"}""".toByteArray()
    val size = 12L + json.size + 24
    val apk = ByteBuffer.allocate((8 + size + 22).toInt()).order(ByteOrder.LITTLE_ENDIAN)
        .putLong(size).putLong(4L + json.size).putInt(0x71777777).put(json).putLong(size).put("APK Sig Block 42".toByteArray())
    val centralDirectory = apk.position()
    apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDirectory).putShort(0)
    app.applicationInfo.sourceDir = File(app.filesDir, "base.apk").apply { writeBytes(apk.array()) }.path
}

/** The data's game [index] as the app's lists load it, its button shown and clicked, the download dialog confirmed. */
internal fun clickDownload(index: Int, user: String): GameBean {
    val game = Json { ignoreUnknownKeys = true }
        .decodeFromString(GameBean.serializer(), TestBackend.server.data.getAsJsonArray("games")[index].toString())
    val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
    signIn(host, user, user) // a download asks for a signed-in adult first
    runBlocking { app.di.direct.instance<GameRepositoryProvider>().getAccelerateRepo().syncGames(listOf(game)) }
    val button = GameActionButton(host).also { host.setContentView(it) }
    button.update(0, game)
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    awaitMain("download state") { button.curStatus as? GameActionState.DownloadState }
    button.getChildAt(0).performClick()
    val dialog = awaitDialog()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    dialog.findViewById<View>(R.id.dialog_game_down_load_ok).performClick()
    return game
}

