/*
 * Drives a real start: privacy is agreed, LaunchActivity is built, a user signs in, and
 * MainActivityV2 is built from the intent the launch started. The test then clicks the Discover
 * tab and waits for titles from the backend's games data on the recommend and rank pages. Rank
 * tests select the discovery tab at index 2, then the area tab at the RankArea's ordinal, and read
 * the list fragment whose name equals the area's path. Two tests bind recommend view holders
 * directly, with sections that have empty game lists, to check that the section title and the
 * first banner still show.
 */
package com.zenlelix.rocket.model.discovery

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.R as AppR
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.module.game.texts
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.model.discovery.fragment.DiscoveryFragment
import com.zenlelix.rocket.model.discovery.subpage.rank.RankFragment
import com.zenlelix.rocket.model.discovery.subpage.rank.RankListFragment
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankArea
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryBannerViewBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendSmallAndMidContentBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.RecommendViewModel
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.Banner2
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.BannerSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.MidContentViewHolder
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder.RecommendCarouselBannerViewHolder
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the start, the home screen's Discover tab shows the backend's discovery pages and their games. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val data = TestBackend.server.data

    private fun discoverTab(): MainActivityV2 {
        // With privacy agreed no consent dialog appears, so the launch goes straight on to the
        // home screen.
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        signIn(launch, "discover-" + System.nanoTime(), "Finder") // the store answers game lookups for a session
        // visible() attaches the window, which the later isShown checks need.
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        home.findViewById<View>(AppR.id.layout_discovery).performClick()
        return home
    }

    @Test
    fun theRecommendPageShowsTheBackendsGames() {
        val titles = data.getAsJsonArray("games").map { it.asJsonObject["title"].asString }.toSet()
        val home = discoverTab()
        // Waits until the recommend list exists and is shown; its texts are then searched.
        val list = awaitMain("the recommend list") { home.findViewById<View>(R.id.discovery_recommend_list)?.takeIf { it.isShown } }
        // Any backend title anywhere in the list's texts is enough.
        awaitMain("a backend game in Recommend") { list.texts().firstOrNull { it in titles } }
    }

    @Test
    fun aMidSectionWithNoGamesStillShowsItsTitle() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        // Inflated with no parent, so the holder is bound on its own, outside any RecyclerView.
        val holder = MidContentViewHolder(DiscoveryRecommendSmallAndMidContentBinding.inflate(LayoutInflater.from(host), null, false))
        // The section has an empty game list; only its title "Coming soon" is checked.
        holder.bindData(GameSection(1, "Coming soon", RecommendItemType.CONTENT_MID, emptyList(), 0, null, null, null))
        assertEquals("Coming soon", holder.itemView.findViewById<TextView>(R.id.discovery_recommend_content_title).text.toString())
    }

    @Test
    fun aBannerSectionWithAnEmptyGameListStillShowsItsFirstBanner() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        val holder = RecommendCarouselBannerViewHolder(RecommendViewModel(), DiscoveryBannerViewBinding.inflate(LayoutInflater.from(host), null, false))
        // One banner and no games; the banner widget must still take the first banner's text as
        // its desc.
        holder.bindData(BannerSection(1, "Banners", RecommendItemType.BANNER, listOf(Banner2(null, "Summer sale", 1, null)), emptyList()))
        assertEquals("Summer sale", holder.binding.gameBanner.desc)
    }

    private fun rankPage(home: MainActivityV2, area: RankArea): View {
        // first throws if the home screen holds no DiscoveryFragment.
        val discovery = home.supportFragmentManager.fragments.first { it is DiscoveryFragment }
        discovery.requireView().findViewById<TabLayout>(R.id.gd_id_fragment_discovery_tab).getTabAt(2)!!.select()
        // Waits for RankFragment among the discovery fragment's children to reach resumed before
        // touching its tabs.
        val rank = awaitMain("the Rank page") { discovery.childFragmentManager.fragments.firstOrNull { it is RankFragment }?.takeIf { it.isResumed } }
        // The area tab index is the RankArea's ordinal, so the tab order must follow the enum's
        // declaration order.
        awaitMain("the ${area.name} tab") { rank.view?.findViewById<TabLayout>(R.id.gd_id_fragment_rank_tab)?.getTabAt(area.ordinal) }.select()
        // Returns the view of the RankListFragment whose getName() equals the area's path, once it
        // has one.
        return awaitMain("the ${area.name} list") { rank.childFragmentManager.fragments.firstOrNull { (it as? RankListFragment)?.getName() == area.path }?.view }
    }

    /**
     * Maps ids to titles in the same order; an unknown id throws.
     */
    private fun titles(ids: List<Long>) = ids.map { id -> data.getAsJsonArray("games").map { it.asJsonObject }.first { it["game_id"].asLong == id }["title"].asString }

    @Test
    fun theRankPageListsTheHotGames() {
        val hot = titles(data.getAsJsonArray("hot").map { it.asLong })
        val page = rankPage(discoverTab(), RankArea.HOT)
        // The shown hot titles must be a non-empty prefix of the hot list in order. For example,
        // with hot [A, B, C], showing [A, B] passes, but [B, A] or [A, C] does not; rows not yet
        // shown are allowed.
        awaitMain("the hot games in order") { page.texts().filter { it in hot }.takeIf { it.isNotEmpty() && hot.containsAll(it) && it == hot.take(it.size) } }
    }

    @Test
    fun anAreaTabListsOnlyThatAreasGames() {
        val games = data.getAsJsonArray("games").map { it.asJsonObject }
        val hot = titles(data.getAsJsonArray("hot").map { it.asLong })
        // Titles of all backend games whose area_id equals the CN area's id.
        val inCn = games.filter { it["area_id"].asInt == RankArea.CN.areaId }.map { it["title"].asString }
        val page = rankPage(discoverTab(), RankArea.CN)
        // Each hot title shown on the CN tab must be a CN game; a hot game from another area fails
        // the check.
        awaitMain("only CN games") { page.texts().filter { it in hot }.takeIf { it.isNotEmpty() && inCn.containsAll(it) } }
    }
}
