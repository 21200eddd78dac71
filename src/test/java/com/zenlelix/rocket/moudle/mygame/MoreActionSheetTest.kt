/*
 * Opens a game row's "more" sheet from a MyGameViewViewHolder built outside any list and bound to
 * the backend's first game. The test then clicks the sheet's hide entry and expects
 * AppStateStore.gameBean to hold that game's appId. The hide entry is found by its label text, and
 * the click goes to its nearest ancestor that has a click listener. The hide-confirm setting is
 * turned off first, so one click is expected to be enough.
 */
package com.zenlelix.rocket.moudle.mygame

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.moudle.mygame.item.MyGameViewViewHolder
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A game row's "more" sheet opens from its holder, and its hide action hides that game. */
@RunWith(RobolectricTestRunner::class)
class MoreActionSheetTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; other leaves
     * yield null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theSheetHidesTheGame() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        val json = TestBackend.server.data.getAsJsonArray("games")[0].toString()
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(), json)
        BoosterState2.setHideConfirmRequired(false)

        val holder = MyGameViewViewHolder(FrameLayout(host))
        holder.setGame(game)
        // A fresh View with no parent is passed as the first argument; the holder's own itemView
        // is the second.
        holder.showMoreMenu(View(host), holder.itemView)
        // Runs the posted fragment transaction, so findFragmentByTag can see the sheet.
        ShadowLooper.idleMainLooper()

        val sheet = host.supportFragmentManager.findFragmentByTag("moreActionDialogFragment0")
        assertNotNull(sheet)
        val root = sheet!!.requireView()
        // Measures and lays out the sheet's root at exactly 1080 px wide and at most 1920 px high
        // before its tree is searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        var hide = find(root, host.getString(com.zenlelix.rocket.mygame.R.string.mygame_hide_game))
        // The label itself may carry no listener, so the loop climbs parents until one has a
        // listener, ending with null once a parent is not a View.
        while (hide != null && !hide.hasOnClickListeners()) hide = hide.parent as? View
        // A click within 500 ms of the last one is dropped by the app's click throttle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        hide!!.performClick()
        ShadowLooper.idleMainLooper()
        // The click is expected to publish the hidden game into gameBean, matched by appId.
        assertEquals(game.appId, AppStateStore.gameBean.value?.appId)
    }
}
