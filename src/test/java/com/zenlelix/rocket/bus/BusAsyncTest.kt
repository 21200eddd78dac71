package com.zenlelix.rocket.bus

import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The bus's asynchronous call whose answer comes later from another thread, as the app's own callers make it. */
@RunWith(RobolectricTestRunner::class)
class BusAsyncTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /** Opening a TapBox game asks "name.tapBox" whether its plugins are ready (callAsync, answered from an IO thread
     *  through sendCCResult); the backend's plugins are not running, so the import dialog comes up and nothing goes on. */
    @Test
    fun aTapBoxGamesOpenWaitsForThePluginCheckAnsweredOffTheMainThread() {
        val game = Json { ignoreUnknownKeys = true }
            .decodeFromString(GameBean.serializer(), TestBackend.server.data.getAsJsonArray("games")[0].toString())
            .copy(gameType = PlatformType.TAP_BOX)
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        var continued = false
        TapBoxRouter.openTapBox(host, game, {}, { continued = true })
        assertNotNull(awaitDialog().findViewById<android.view.View>(R.id.tapbox_import_dialog_btn_confirm))
        assertFalse(continued)
    }
}
