package com.zenlelix.rocket.moudle.mygame.dialogs

import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.forgetLastClicks
import com.zenlelix.rocket.mygame.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A signed-in player's ready award of a running activity shows in the My games reward bar; claimed, its dialog names it. */
@RunWith(RobolectricTestRunner::class)
class RewardDialogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // No task list: the newcomer dialog and the task bar would come before the reward bar.
            TestBackend.server.data.add("tap_ad_tasks", com.google.gson.JsonArray())
            TestBackend.server.data.getAsJsonArray("event_activities").add(JsonParser.parseString(
                """{"id": 704, "title": "Launch gift", "start_time": 1700000000, "end_time": 4102444800, "type": 0, "draw_type": 0,
                "award_list": [{"id": 7041, "name": "Launch gift", "tip_draw": "One day of boost", "tip_drawn": "Claimed",
                "award_pack": {"name": "1 day boost", "pic": "", "groups": [{"items": [{"type": 1, "value": 86400, "name": "1 day boost", "pack_id": 7041}]}]},
                "condition_list": [{"type": 7, "value": 0, "need_count": 1}]}]}"""))
        }
    }

    @Before
    fun forgetClicks() = forgetLastClicks()

    @Test
    fun aReadyAwardIsClaimedFromTheBar() {
        val home = openMyGames()
        val bar = awaitMain("the reward bar") { home.findViewById<View>(R.id.gm_id_fragment_mygame_bottom_reward_view).takeIf { it.visibility == View.VISIBLE } }
        // The bar's button says what it does.
        assertTrue(home.getString(com.zenlelix.rocket.commonlibrary.R.string.common_bottom_reward_btn_label) in com.zenlelix.rocket.texts(bar))
        bar.findViewById<View>(com.zenlelix.rocket.commonlibrary.R.id.common_bottom_reward_btn).performClick()
        // The sign-in's newcomer gift may show above it as its answer arrives.
        val type = awaitMain("the reward dialog") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv) != null }?.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv) }
        assertEquals("1 day boost", type.text.toString())
    }
}
