/*
 * Signs in, opens the home screen and dispatches the /game/detail URI for game 2004, then builds
 * the GameDetailActivity it starts. Once the action button has a status, the game's package is
 * added to the shadow package manager. An ACTION_PACKAGE_ADDED broadcast follows, and the test
 * waits for the button to turn into RunState.
 */
package com.zenlelix.rocket.download

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.module.game.detail.GameDetailActivity
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A game's detail page opened from the home screen: once the game is installed, its button offers to play it. */
@RunWith(RobolectricTestRunner::class)
class InstallOnDetailTest : DownloadFixture() {
    @Test
    fun theDetailPagesButtonOffersTheGameOnceItIsInstalled() {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        signIn(launch, "detail-installer", "Player")
        // visible() attaches the activity's window, so its views count as shown.
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        // The home screen hands the detail page the path it was opened from, as a row's tap does.
        BaseApplication.instance.dispatchUri(home, BoosterUri().appendPath("/game/detail").appendQueryParameter("id", "2004").rebuild().getDelegate(), null)
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, awaitStartedActivity(home, GameDetailActivity::class.java)).setup().visible().get()
        val button = detail.findViewById<GameActionButton>(R.id.boost_btn_tv)
        // Waits until the button has any status before installing, so the later RunState follows
        // the broadcast rather than the first load.
        awaitMain("the game's button") { button.curStatus }

        shadowOf(detail.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.pixelfarm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.pixelfarm" }
        })
        // The install-complete dialog's animation repeats: its frames come as the clock goes on.
        ShadowChoreographer.setPaused(true)
        // The broadcast's data is a package URI naming the added package, matching the entry just
        // installed on the shadow package manager.
        detail.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.pixelfarm")))
        // The as? cast gives null for every other state, which keeps the poll going until
        // RunState.
        awaitMain("the button offering the game") { button.curStatus as? GameActionState.RunState }
    }
}
