/*
 * Checks that a GameActionButton offers the run state for a game whose package is installed. The
 * test decodes the first game in the backend's data and installs a package under that game's
 * package name in Robolectric's package manager. It then hands the game to the button and reads
 * curStatus after the main looper has drained.
 */
package com.zenlelix.rocket.commonlibrary

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The game action button's state rules: an installed, current game offers to run (and boost), not to download. */
@RunWith(RobolectricTestRunner::class)
class GameActionButtonTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun anInstalledGameIsOfferedToRun() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        val button = GameActionButton(host)
        host.setContentView(button)

        val json = TestBackend.server.data.getAsJsonArray("games")[0].toString()
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(), json)
        // The same package name goes into both PackageInfo and ApplicationInfo, so the package
        // manager reports the game's package as installed.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply {
            packageName = game.getPackageName()
            applicationInfo = ApplicationInfo().apply { packageName = game.getPackageName() }
        })
        button.update(0, game)
        // Runs whatever update posted to the main thread before the state is read.
        ShadowLooper.idleMainLooper()
        val state = button.curStatus
        // The state's text is the failure message, so a wrong state shows what it was.
        assertTrue("$state", state is GameActionState.RunState && !state.isBoosting)
    }
}
