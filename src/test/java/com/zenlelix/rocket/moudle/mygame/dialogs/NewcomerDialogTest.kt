package com.zenlelix.rocket.moudle.mygame.dialogs

import android.app.Dialog
import android.view.View
import com.google.gson.JsonParser
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.forgetLastClicks
import com.zenlelix.rocket.mygame.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** With newcomer (Freshman) tasks served, the My games tab shows the newcomer dialog once: closed, it does not come back. */
@RunWith(RobolectricTestRunner::class)
class NewcomerDialogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server.data.getAsJsonArray("activities").add(JsonParser.parseString(
                """{"id": 901, "title": "Newcomer tasks", "start_time": 1700000000, "end_time": 4102444800, "type": 9, "app_id": 2003}"""))
        }
    }

    @Before
    fun forgetClicks() = forgetLastClicks()

    private fun newcomerDialogs(): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.gm_id_layout_newcomer_dialog_close_btn) != null }

    @Test
    fun theNewcomerDialogShowsUntilClosed() {
        openMyGames()
        val dialog = awaitMain("the newcomer dialog") { newcomerDialogs().singleOrNull() }
        dialog.findViewById<View>(R.id.gm_id_layout_newcomer_dialog_close_btn).performClick()
        ShadowLooper.idleMainLooper()
        // Closing checks the reward views again; the dialog is marked seen, so none opens.
        assertTrue(newcomerDialogs().isEmpty())
    }
}
