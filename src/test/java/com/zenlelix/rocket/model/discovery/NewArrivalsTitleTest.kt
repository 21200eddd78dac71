/*
 * Reaches Discover's recommend list from a real start, then scrolls until it finds a laid-out,
 * multi-word game name in a card with no description view. Using native text measuring, it checks
 * that the name fits within its maxLines and that its last line has no ellipsis.
 */
package com.zenlelix.rocket.model.discovery

import android.content.Intent
import android.view.View
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From the start, the small game cards of Discover's New arrivals (those without a description line) name each game in full (with real text measuring: a name cut to its first word looks whole otherwise). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewArrivalsTitleTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { TestBackend.server }
    }

    @Test
    fun theNewArrivalsShowWholeTitles() {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        signIn(launch, "discover-" + System.nanoTime(), "Finder")
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        home.findViewById<View>(com.zenlelix.rocket.R.id.layout_discovery).performClick()
        // Waits until the list view and its controller's RecyclerView exist.
        val list = awaitMain("the recommend list") { home.findViewById<TapCommonListView>(R.id.discovery_recommend_list)?.controller?.getRecyclerView() }
        // Each try that finds no laid-out match scrolls 200 px and returns null, so the wait keeps
        // scrolling down the list.
        val name = awaitMain("a game in New arrivals") { list.gameName()?.takeIf { it.layout != null } ?: run { list.scrollBy(0, 200); null } }
        // Fails if the name needs more lines than maxLines or if its last line is cut with an
        // ellipsis; the message shows the text.
        assertTrue("${name.text}", name.lineCount <= name.maxLines && name.layout.getEllipsisCount(name.lineCount - 1) == 0)
    }

    private fun View.gameName(): android.widget.TextView? = when {
        // A space in the text limits the check to multi-word names, and a bounded maxLines limits
        // it to names that can be cut. A parent without a description view marks the small card.
        id == R.id.discovery_recommend_game_name && this is android.widget.TextView && isShown && maxLines < Int.MAX_VALUE && text.contains(" ") &&
            (parent as View).findViewById<View>(R.id.discovery_recommend_game_desc) == null -> this
        // Depth-first; the first matching name in child order wins.
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).gameName() }
        else -> null
    }
}
