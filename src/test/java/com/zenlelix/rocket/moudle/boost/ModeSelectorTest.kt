package com.zenlelix.rocket.moudle.boost

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.boost.features.mode.BoostModeSelector
import com.zenlelix.rocket.moudle.boost.features.mode.BoostModeSelectorViewModel
import com.zenlelix.rocket.commonlibrary.result.Resource
import androidx.lifecycle.ViewModelProvider
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The boost mode selector, shown over the bus as BoostActions shows it. */
@RunWith(RobolectricTestRunner::class)
class ModeSelectorTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Opens the selector for a signed-in [token] and waits for its list of modes. */
    private fun selector(host: ServerUnavailableActivity, token: String): View {
        signIn(host, token, "Mo")
        BoostActions.showBoostModeSelector(host)
        val sheet = awaitMain("selector") { host.supportFragmentManager.findFragmentByTag(BoostModeSelector::class.java.name)?.view }
        val list = sheet.findViewById<RecyclerView>(R.id.option_list)
        // The built-in modes show while the backend's list loads; its arrival puts the highlight back on the current mode.
        val model = ViewModelProvider(host.supportFragmentManager.findFragmentByTag(BoostModeSelector::class.java.name)!!)[BoostModeSelectorViewModel::class.java]
        awaitMain("modes from the backend") { model.boostModes.value?.takeUnless { it is Resource.Loading } }
        awaitMain("modes") { list.findViewHolderForAdapterPosition(1) }
        return sheet
    }

    @Test
    fun aFreeModeIsSavedOnConfirm() {
        AppStateStore.installStateLiveData.value = BoosterMode2.SmartDoubleChannel
        val sheet = selector(Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get(), "tap-user-1")
        val list = sheet.findViewById<RecyclerView>(R.id.option_list)
        // The first mode (single channel) is open to every card.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        tap(sheet.findViewById(R.id.boost_mode_btn_confirm))
        awaitMain("saved") { BoostServer.INSTANCE.getBoosterMode().takeIf { it == BoosterMode2.SingleChannel } }
    }

    @Test
    fun aFreeUsersVipModeOpensTheRewardGuideAndClosingItEndsTheLoading() {
        AppStateStore.installStateLiveData.value = BoosterMode2.SmartDoubleChannel
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        // Dual channel is offered with Wi-Fi and mobile data on; it asks for a VIP card, and a user
        // the backend doesn't list has the free one.
        shadowOf(host.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        shadowOf(host.application.getSystemService(android.telephony.TelephonyManager::class.java)).setDataEnabled(true)
        val sheet = selector(host, "free-user-${System.nanoTime()}")
        val list = sheet.findViewById<RecyclerView>(R.id.option_list)
        list.scrollToPosition(2)
        tap(awaitMain("dual channel") { list.findViewHolderForAdapterPosition(2) }.itemView)
        val guide = awaitMain("reward guide") { host.supportFragmentManager.findFragmentByTag("RewardGuideDialog") as? DialogFragment }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.loading_bar).visibility)

        // Closed without a reward: the sheet stops loading and keeps its mode.
        awaitMain("guide started") { guide.dialog?.takeIf { guide.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) } }.cancel()
        awaitMain("loading ended") { sheet.findViewById<View>(R.id.loading_bar).takeIf { it.visibility != View.VISIBLE } }
        assertEquals(BoosterMode2.SmartDoubleChannel, AppStateStore.installStateLiveData.value)
    }
}
