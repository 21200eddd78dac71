/*
 * Hosts a ViewPager2 of game pages under a tab strip. When AppDeviceHelper.isIoRegion() holds
 * there is one page, the local game list; otherwise there is that list plus the TapBox page.
 * onViewCreated runs all setup: tabs, the pager adapter, title-or-tab visibility, the install
 * LiveData observer and the search button. tabTitles and fragments are indexed by the same pager
 * position, so both must keep the same length and order. Menu visibility is passed down so that
 * only the selected page shows its menu.
 */
package com.zenlelix.rocket.moudle.mygame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.DiscoveryActions
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.clearTabTooltips
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.mygame.databinding.MygameFragmentMainBinding

class MyGameMainFragment : CommonBaseFragment() {
    /**
     * One title in the IO region, otherwise two, in the same order as fragments.
     */
    private val tabTitles : List<String> by lazy {
        if (AppDeviceHelper.isIoRegion())
        {
            listOf(ResourceUtils.getString(R.string.myGamesTitle))
        } else {
            listOf(
                ResourceUtils.getString(R.string.myGamesTitle),
                ResourceUtils.getString(R.string.tap_box_game_list_title)
            )
        }
    }
    /**
     * Reads binding on first access, so it must not be used before onCreateView. A null TapBox
     * page is replaced by a plain Fragment so there are still two pages.
     */
    private val fragments : List<Fragment> by lazy {
        if (AppDeviceHelper.isIoRegion())
        {
            listOf(MyGameLocalListFragment.getInstance().also {
                it.setToolbar(binding.gmIdFragmentMygameToolbar)
            })
        } else {
            listOf(
                MyGameLocalListFragment.getInstance().also {
                    it.setToolbar(binding.gmIdFragmentMygameToolbar)
                },
                TapBoxRouter.getTapBoxFragment(requireContext()) ?: Fragment()
            )
        }
    }
    private lateinit var binding : MygameFragmentMainBinding

    private fun addTabs() {
        tabTitles.forEach { title ->
            binding.gmIdMygameTab.newTab().apply {
                    text = title
                }.let { tab ->
                binding.gmIdMygameTab.addTab(tab)
            }
        }
    }

    /**
     * setupPager must run before updateTitleVisibility, because TabLayoutMediator.attach requires
     * the pager to already have an adapter.
     */
    private fun setupViews() {
        addTabs()
        setupPager()
        updateTitleVisibility()
        observeAndBindSearch()
    }

    private fun setupPager() {
        binding.viewPager.apply {
            adapter = object : FragmentStateAdapter(this@MyGameMainFragment) {
                override fun createFragment(position : Int) : Fragment = fragments[position]

                override fun getItemCount() : Int = fragments.size
            }
        }
    }

    private fun updateTitleVisibility() {
        if (AppDeviceHelper.isIoRegion())
        {
            binding.gmTvPageTitle.show()
            binding.gmIdMygameTab.hide()
        } else {
            binding.gmTvPageTitle.hide()
            binding.gmIdMygameTab.show()
            // The mediator rebuilds the tabs from the adapter's item count and names each one from
            // tabTitles at the same position.
            TabLayoutMediator(binding.gmIdMygameTab, binding.viewPager) { tab, position ->
                tab.text = tabTitles[position]
                binding.gmIdMygameTab.clearTabTooltips()
            }.attach()
        }
    }

    private fun observeAndBindSearch() {
        AppStateStore.appInstallLiveData.observe(viewLifecycleOwner) { info ->
            val index = info.index
            val uri = info.uri
            val extra = info.extras
            // Posting defers the page switch to the view's message queue, so it runs after this
            // observer callback returns.
            binding.root.post {
                // The "/tapbox/new" path selects page 1 when there is one. Otherwise page 0 is selected.
                if (uri?.path == "/tapbox/new" && fragments.size > 1)
                {
                    binding.viewPager.setCurrentItem(1)
                    // The update's extras become the TapBox page's arguments, and uri is cleared
                    // on the received info object.
                    fragments[1].arguments = extra
                    info.uri = null
                } else {
                    binding.viewPager.setCurrentItem(0)
                }
            }
        }
        binding.gmIdFragmentMygameSearch.setOnClickListener {
            // Taps that ClickThrottle treats as rapid are ignored, and nothing happens if the
            // fragment has no context.
            if (!ClickThrottle.isRapidClick())
            {
                context?.let { safeContext ->
                    DiscoveryActions.openGameSearchPage(safeContext)
                }
            }
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View? {
        binding = MygameFragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)
        // Any Throwable from this lookup is swallowed by runCatching, such as an unset binding or
        // an index outside fragments.
        runCatching { fragments[binding.viewPager.currentItem].setMenuVisibility(!hidden)
            }
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setMenuVisibility(menuVisible : Boolean) {
        super.setMenuVisibility(menuVisible)
        // FragmentStateAdapter tags each page fragment as "f" + its item id
        val selectedFragment = childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}")
        val childFragments : List<Fragment> = childFragmentManager.fragments
        childFragments.forEach { child ->
            val childVisible : Boolean = (menuVisible && child == selectedFragment)
            child.setMenuVisibility(childVisible)
        }
    }
    companion object  {
        fun newInstance() : MyGameMainFragment {
            return MyGameMainFragment()
        }
    }
}
