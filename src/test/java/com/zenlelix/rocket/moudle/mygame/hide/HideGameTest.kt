/*
 * Drives a full hide flow. The player opens a game's row "more" sheet and picks hide, then
 * confirms the dialog. The test checks the title leaves the list and is still absent after the
 * view model reloads. Hide confirmation is switched on first so that the confirm dialog is part of
 * the path. Text lookup and clicking go through two view helpers. One searches the tree for a text
 * and the other clicks the nearest clickable ancestor of the match.
 */
package com.zenlelix.rocket.moudle.mygame.hide

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.forgetLastClicks
import com.zenlelix.rocket.moudle.mygame.MyGameLocalListFragment
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameViewModel
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.texts
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the start: a game hidden through its row's "more" sheet leaves My games, and a refresh keeps it out. */
@RunWith(RobolectricTestRunner::class)
class HideGameTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text equals the argument
     * exactly, or null when none in the subtree does.
     */
    private fun View.withText(text: String): View? = when {
        this is android.widget.TextView && this.text == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Walks up from the matching text to the first ancestor with a click listener, the match
     * itself included; it throws if the text is absent or no ancestor is clickable.
     */
    private fun View.clickText(text: String) = generateSequence(withText(text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    @Test
    fun aHiddenGameLeavesTheListAndStaysOut() {
        val game = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject
        val pkg = game.getAsJsonObject("packages")["pkg_name"].asString
        val title = game["title"].asString
        BoosterState2.setPrivacyAgreed(true)
        // With confirmation required, hiding opens a yes/no dialog, which the test answers below.
        BoosterState2.setHideConfirmRequired(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(launch.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        signIn(launch, "tap-hider", "Player")
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        val list = awaitMain("the My games list") { home.findViewById<View>(R.id.gm_id_fragment_mygame_tap_list) }
        val row = awaitMain("$title in My games") { list.withText(title) }
        forgetLastClicks()
        // Climbs from the title's view until an ancestor contains the row's more button, which
        // finds the button inside that game's own row.
        generateSequence(row) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.gc_id_item_bg_btn_more) }.performClick()
        // The sheet is a DialogFragment; its window's decor view is the root searched for the hide
        // entry.
        val sheet = awaitMain("the more sheet") { home.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView } }
        forgetLastClicks()
        sheet.clickText(home.getString(R.string.mygame_hide_game))
        val sure = home.getString(R.string.user_setting_exit_dialog_button_sure)
        // My games' own dialogs (the newcomer gift) may show above it as their data arrives.
        awaitMain("the confirm") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window!!.decorView.withText(sure) != null } }.window!!.decorView.clickText(sure)
        // true.takeUnless gives awaitMain a non-null value only once the title is missing from the
        // list, so the poll waits for removal.
        awaitMain("$title gone") { true.takeUnless { title in texts(list) } }

        // A pull on the list reloads it through the view model's refresh.
        val page = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.first { it is MyGameLocalListFragment }
        // ViewModelProvider on the same fragment returns the instance the fragment already uses,
        // so refresh reloads the list on screen.
        val model = ViewModelProvider(page)[MyGameViewModel::class.java]
        // Keeps the current event value so the reload can be detected by reference (!==), even if
        // the new list is equal in content.
        val shown = model.events.value
        model.refresh()
        awaitMain("the reloaded list") { model.events.value.takeIf { it !== shown } }
        // The title must stay absent after a reload, so the hide has to persist beyond the first
        // removal from the list.
        assertFalse(title in texts(list))
    }
}
