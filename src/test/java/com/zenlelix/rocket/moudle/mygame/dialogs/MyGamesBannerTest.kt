package com.zenlelix.rocket.moudle.mygame.dialogs

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.moudle.mygame.view.MyGameBanner
import com.zenlelix.rocket.mygame.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The My games tab's banner shows the board the backend gives for this device (v1/game/sandbox/board), each page with its title. */
@RunWith(RobolectricTestRunner::class)
class MyGamesBannerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theBannerShowsTheBoard() {
        val home = openMyGames()
        val banner = home.findViewById<MyGameBanner<*, *>>(R.id.gm_id_fragment_mygame_banner)
        val items = awaitMain("the banner's items") { banner.adapter?.takeIf { it.realCount > 0 } }
        // The data's third entry is for another device model.
        assertEquals(listOf("Arena season 2 is live", "Star Chess"), (0 until items.realCount).map { (items.getData(it) as GameBoardItem).content })
        // Each page shows its board text as the title.
        awaitMain("the banner's title") { "Arena season 2 is live".takeIf { it in com.zenlelix.rocket.texts(banner) } }
    }
}
