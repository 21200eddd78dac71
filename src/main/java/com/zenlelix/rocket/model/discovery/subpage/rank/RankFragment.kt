/*
 * Shows a ranking screen with a game banner above a tab strip and a ViewPager2 that holds one
 * RankListFragment per RankConfig. The view model's rank config resource drives a loading or error
 * placeholder and, on success, builds the pager, styles the tab strip and binds tab titles through
 * TabLayoutMediator. Banner clicks open a game detail URI and log an analytics click.
 * Install-state events whose URI carries an areaId query move the pager to the matching tab.
 * onViewCreated registers the observers, and onFragmentShown calls observeConfig each time the
 * fragment is shown.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.extension.clearTabTooltips
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.log.LogInfoProvider
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRankFragmentBinding
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankConfig
import com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel.RankViewModel

/**
 * Acts as its own tab listener so that selecting or unselecting a tab switches its title between
 * bold and normal.
 */
class RankFragment : CommonBaseFragment(), TabLayout.OnTabSelectedListener {
    
    private val viewModel by viewModels<RankViewModel>()
    /**
     * Assigned in onCreateView, so every observer callback relies on the view having been inflated
     * first.
     */
    private lateinit var binding: DiscoveryRankFragmentBinding
    
    /**
     * 处理游戏 banner
     */
    private fun initGameBanner() {
        // Each new selected game replaces the click listener, so a click always acts on the latest
        // bean.
        viewModel.getSelectedGame().observe(viewLifecycleOwner) { bean: GameBean? ->
            binding.gameCover.setOnClickListener {
                // Rapid repeat clicks are dropped before both navigation and logging.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                context?.let { context ->
                    if (ChannelManager.getLevel().isLevel4()) return@setOnClickListener
                    val boosterUri = BoosterUri().apply {
                        appendPath("/game/detail")
                        appendQueryParameter("id", bean?.appId?.toString())
                        // A missing package name is sent as an empty string.
                        appendQueryParameter("package_name", bean?.packages?.pkgName.orEmpty())
                        rebuild()
                    }
                    BoosterRouter.openUrl(context, boosterUri.getUriString())
                }
                // The click is logged whenever a bean exists, even when context is null and
                // navigation was skipped.
                bean?.let {
                    AnalyticsEventBuilder().apply {
                        setPath(context?.findActivity()?.getActivityPage())
                        setAction("OtherClick")
                        setType("Banner")
                        setIdentify("${it.appId}")
                        putParam("boosterID", it.gameId)
                        logClick()
                    }
                }
            }
            // Resets to the default drawable before loading, so the previous game's banner is not
            // left showing while the new one loads.
            binding.gameCover.setImageResource(R.drawable.gb_ic_banner_default)
            binding.gameCover.loadUrl(
                bean!!.bannerUrl,
                R.drawable.gb_ic_banner_default,
                R.drawable.gb_ic_banner_default
            )
        }
        AppStateStore.appInstallLiveData.observe(viewLifecycleOwner) {
            val uri = it.uri
            // With no URI or no areaId query, needAreaId is null.
            val needAreaId: Int? = uri?.getQueryParameter("areaId")?.toInt()
            // Null while configs have not loaded. For example, with loaded areaIds [3, 7, 9] and
            // areaId=7, the result is position 1.
            val needAreaIdPosition = viewModel.getRankConfigs().value?.data?.indexOfFirst { config ->
                config.areaId == needAreaId
            }
            // When the configs are not loaded or no tab matches, the URI is kept and the pager is
            // not moved.
            if (needAreaIdPosition != -1 && needAreaIdPosition != null) {
                //去除掉裸地址,免得重复打开跳到这里
                it.uri = null
                binding.viewPager.currentItem = needAreaIdPosition
            }
        }
    }
    
    /**
     * Reports the log name of the child page that is added, visible and menu-visible, so only the
     * current page among the kept-alive pages counts. It returns null when that page is not a
     * LogInfoProvider.
     */
    @SuppressLint("RestrictedApi")
    override fun getName(): String? {
        val real = childFragmentManager.fragments.firstOrNull {
            it != null && it.isAdded && it.isMenuVisible && it.isVisible
        }
        return if (real is LogInfoProvider) real.getName() else null
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DiscoveryRankFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        initGameBanner()
    }
    
    /**
     * Logs only after the configs hold some result, so a show that happens before any result skips
     * the event.
     */
    override fun onFragmentShown() {
        super.onFragmentShown()
        if (viewModel.getRankConfigs().value != null) {
            logFragmentEvent()
        }
        viewModel.observeConfig(viewLifecycleOwner)
    }
    
    private fun observeViewModel() {
        viewModel.getRankConfigs().observe(viewLifecycleOwner, ::handleRankResult)
    }
    
    private fun handleRankResult(result: Resource<List<RankConfig>>) {
        result.onLoading {
            // The placeholder spinner is shown only when there is no earlier data. Loading that
            // carries data hides it and keeps the content.
            if (it == null) {
                binding.defaultView.show()
                binding.defaultView.updateState(ExtraState.LOADING, null) {}
            } else {
                binding.defaultView.hide()
            }
        }
        result.onSuccess {
            binding.defaultView.hide()
            // A null list becomes an empty pager with no tabs.
            initViewPager(it.orEmpty())
        }
        result.onError { _, _ ->
            binding.defaultView.show()
            binding.defaultView.updateState(ExtraState.ERROR, null) {}
        }
    }
    
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Empty
    }
    
    override fun onTabSelected(tab: TabLayout.Tab?) {
        setTabBold(tab, true)
    }
    
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        setTabBold(tab, false)
    }
    
    private fun setTabBold(tab: TabLayout.Tab?, bold: Boolean) {
        // Assumes the title TextView is the tab view's second child. If it is not a TextView, the
        // cast fails and the typeface is left unchanged.
        val titleView = tab?.view?.getChildAt(1)
        (titleView as? TextView)?.typeface = Typeface.defaultFromStyle(
            if (bold) Typeface.BOLD else Typeface.NORMAL
        )
    }
    
    private fun initViewPager(rankAreaList: List<RankConfig>) {
        // All pages are created at once and kept, so createFragment returns these same instances
        // by position.
        val pagers = ArrayList<Fragment>(rankAreaList.size)
        rankAreaList.forEach {
            pagers.add(createRankFragment(it))
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = pagers[position]
            
            override fun getItemCount(): Int = pagers.size
            
        }
        // ViewPager2 rejects an offscreen limit of 0, so a single page keeps the default
        if (pagers.size > 1) {
            // For example, 4 tabs give a limit of 3, which keeps every page alive.
            binding.viewPager.offscreenPageLimit = pagers.size - 1
        }
        // Registered before the mediator creates the tabs, so their selection events reach
        // setTabBold.
        binding.tab.addOnTabSelectedListener(this)
        setupTabLayout()
        attachTabMediator(rankAreaList)
    }
    
    private fun setupTabLayout() {
        // Treats the TabLayout's first child as the strip that holds the tab views, and draws
        // dividers only between tabs, padded by 9dp converted to pixels.
        val linearLayout = binding.tab.getChildAt(0) as LinearLayout
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout.dividerDrawable = ContextCompat.getDrawable(BaseApplication.instance, R.drawable.discovery_tab_divider)
        linearLayout.dividerPadding = SizeUtils.dp2px(9.0F)
        // Tab 0 may not exist yet, in which case setTabBold receives null and does nothing.
        setTabBold(binding.tab.getTabAt(0), bold = false)
    }
    
    private fun attachTabMediator(rankAreaList: List<RankConfig>) {
        // The mediator fills the tabs from the pager and titles each one by its position in
        // rankAreaList.
        TabLayoutMediator(binding.tab, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            bindTabText(tab, position, rankAreaList)
        }.attach()
    }
    
    private fun bindTabText(
        tab: TabLayout.Tab,
        position: Int,
        rankAreaList: List<RankConfig>
    ) {
        tab.text = rankAreaList[position].areaName
        // Runs for every bound tab, after its title is set.
        binding.tab.clearTabTooltips()
    }
    
    private fun createRankFragment(config: RankConfig): Fragment =
        RankListFragment.newInstance(config)
}
