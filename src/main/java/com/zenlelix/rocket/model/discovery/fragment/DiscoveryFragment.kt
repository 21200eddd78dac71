/*
 * Hosts the discovery screen, with a search bar showing the current top word and a tab bar linked
 * to a non-swipeable ViewPager2. Outside the io region the pager holds recommend, event-reward and
 * rank pages; inside it, only the rank page. The view model's topWord LiveData feeds the search
 * bar and is reloaded whenever the fragment is shown again. Menu visibility of child pages is kept
 * in step so that only the current page is marked visible. Jump events from
 * AppStateStore.appInstallLiveData pick a page by the uri's subTab query parameter, after which
 * the uri is cleared.
 */
package com.zenlelix.rocket.model.discovery.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.HomeIndexInfo
import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.clearTabTooltips
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel3
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryFragmentBinding
import com.zenlelix.rocket.model.discovery.subpage.rank.RankFragment
import com.zenlelix.rocket.model.discovery.subpage.recommend.RecommendFragment
import com.zenlelix.rocket.model.discovery.subpage.search.activity.SearchActivity
import com.zenlelix.rocket.model.discovery.viewmodel.DiscoveryViewModel
import org.kodein.di.instance

class DiscoveryFragment : CommonBaseFragment() {

    companion object {
        // The arguments are accepted but not used.
        fun newInstance(title: String? = null, jumpTab: String? = null): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }

    /**
     * Supplies the event-reward page and is resolved from the application's DI container on first
     * use.
     */
    private val eventComponentProvider: RewardGuideHost by BaseApplication.instance.di.instance()

    /**
     * Set in onCreateView; reading it earlier throws, and the try block in onHiddenChanged absorbs
     * that.
     */
    private lateinit var binding: DiscoveryFragmentBinding

    private val viewModel by viewModels<DiscoveryViewModel>()

    /**
     * The page list, used for the page count. Its order must match tabTitleResIds, because tab titles
     * are looked up by pager position.
     */
    private val fragments by lazy {
        if (AppDeviceHelper.isIoRegion())
            listOf(RankFragment())
        else
            listOf(RecommendFragment(), eventComponentProvider.createFragment(), RankFragment())
    }

    /**
     * Titles by pager position, with one entry in the io region and three otherwise.
     */
    private val tabTitleResIds = if (AppDeviceHelper.isIoRegion())
        listOf(
            R.string.tap_booster_library
        ) else listOf(
            R.string.tap_booster_recommend,
            R.string.tap_booster_event_reward,
            R.string.tap_booster_library
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DiscoveryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads the top word each time the fragment comes back into view, so the search bar text
        // stays current.
        if (!hidden) {
            viewModel.loadTopWords()
        }

        try {
            // Only the current page gets menu visibility, and hiding clears it; the catch discards
            // any failure, such as binding not yet being set.
            childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")
                ?.setMenuVisibility(!hidden)
        } catch (t: Throwable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTopWords()
        initViews()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        val fragmentManager = childFragmentManager
        // ViewPager2's FragmentStateAdapter tags its fragments as "f" + position
        val currentFragment = fragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")
        // Example: with currentItem 2 and menuVisible true, only the child tagged "f2" gets true.
        // Every other child, and all of them when menuVisible is false, get false.
        fragmentManager.fragments.forEach {
            it.setMenuVisibility(menuVisible && (it == currentFragment))
        }
    }

    private fun initViews() {
        addTabs()
        setupViewPager()
        attachTabLayout()
        bindListeners()
    }

    private fun observeTopWords() {
        // Observes before loading so that the first result reaches bindTopWord.
        viewModel.topWord.observe(viewLifecycleOwner) { item ->
            bindTopWord(item)
        }
        viewModel.loadTopWords()
    }

    private fun bindTopWord(item: TopWordItem?) {
        // A null item clears the search bar text.
        binding.searchBar.text = item?.content
    }

    private fun setupViewPager() {
        // Pages are built by newPage, while the fragments list only sets the count.
        binding.viewPager.adapter = object: FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return newPage(position)
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Keeps every other page alive off screen: 3 pages give a limit of 2, and a single page
        // gives 0, which is raised to 1 because ViewPager2 rejects 0.
        binding.viewPager.offscreenPageLimit = (fragments.size - 1).coerceAtLeast(1)
        // Swiping is off, so pages change only through tab selection and subTab jumps.
        binding.viewPager.isUserInputEnabled = false

        // Level 3 and level 4 users open on position 1, which is the event-reward page outside the
        // io region; all others open on position 0.
        if (isL3L4Level()) {
            binding.viewPager.currentItem = 1
        } else {
            binding.viewPager.currentItem = 0
        }
    }

    private fun newPage(position: Int): Fragment = when {
        // In the io region every position yields a rank page.
        AppDeviceHelper.isIoRegion() -> RankFragment()
        position == 0 -> RecommendFragment()
        position == 1 -> eventComponentProvider.createFragment()
        else -> RankFragment()
    }

    private fun isL3L4Level(): Boolean {
        val level = ChannelManager.getLevel()
        return level.isLevel3() || level.isLevel4()
    }

    private fun attachTabLayout() {
        // Attaching removes the existing tabs, adds one tab per page and calls configureTab for
        // each.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes tabTitleResIds directly, so its length must equal the page count.
        tab.text = ResourceUtils.getString(tabTitleResIds[position])
        binding.tabLayout.clearTabTooltips()
    }

    private fun addTabs() {
        // Adds one titled tab per entry before the pager is attached; attachTabLayout then
        // rebuilds them from the pager.
        tabTitleResIds.forEach {
            binding.tabLayout.newTab()
                .also { tab ->
                    tab.text = ResourceUtils.getString(it)
                }.also { newTab ->
                    binding.tabLayout.addTab(newTab)
                }
        }
    }

    private fun bindListeners() {
        binding.searchBar.setOnClickListener { view ->
            open사전에검색(view)
        }
        AppStateStore.appInstallLiveData.observe(viewLifecycleOwner) {
            handleJumpEvent(it
            )
        }
    }

    private fun open사전에검색(view: View) {
        context?.let {
            // Passes the top word currently held by the view model, which may be null.
            SearchActivity.start(it, viewModel.topWord.value)
        }
    }

    private fun handleJumpEvent(info: HomeIndexInfo) {
        val uri = info.uri
        // Deferred with post so that the page switch runs after the current main-thread work, once
        // the pager and its tabs are in place.
        binding.root.post {
            navigateToSubTab(uri, info)
        }
    }

    private fun navigateToSubTab(uri: Uri?, info: HomeIndexInfo) {
        // The subTab values rec, act and rank map to positions 0, 1 and 2. Clearing info.uri stops
        // the same jump from running again when the LiveData redelivers this value. Any other or
        // missing value leaves both the page and the uri unchanged.
        when (uri?.getQueryParameter("subTab")) {
            "rec" -> {
                binding.viewPager.currentItem = 0
                info.uri = null
            }
            "act" -> {
                binding.viewPager.currentItem = 1
                info.uri = null
            }
            "rank" -> {
                binding.viewPager.currentItem = 2
                info.uri = null
            }
        }
    }
}
