/*
 * Shows the user's local game list under a collapsible app bar that holds a rotating banner, with
 * a pull-to-refresh header that has a second level and a bottom area for a login tip or a reward
 * bar. onViewCreated asks the view model to load, builds the views, then subscribes to the view
 * model, to AppStateStore LiveData and to the activity router, so list reloads, row updates,
 * banner data and the choice of reward UI are all driven by LiveData emissions. Banner autoplay is
 * started and stopped from lifecycle callbacks, refresh-state changes and the app bar offset, and
 * each banner page's impression is logged once per received banner list through bannerFlags.
 * checkRewardViews picks the newcomer dialog, the task bar or the activity reward bar; tapping the
 * activity bar calls viewModel.receiveReward, whose result either opens the draw page and a
 * success dialog or shows an error toast. The fragment registers itself as a login listener in
 * observeAll and unregisters in onDestroy.
 */
package com.zenlelix.rocket.moudle.mygame

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.gone
import com.zenlelix.rocket.base.util.inflateLayout
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.visible
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.ext.findLatestActiveActivity
import com.zenlelix.rocket.commonlibrary.bean.ext.findTopUnclaimedAward
import com.zenlelix.rocket.commonlibrary.bean.ext.sumAwardByType
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameBannerAdapter
import com.zenlelix.rocket.moudle.mygame.item.MyGameStateViewV2
import com.zenlelix.rocket.moudle.mygame.utils.ClickRecordKey
import com.zenlelix.rocket.moudle.mygame.utils.MyGameSpUtils
import com.zenlelix.rocket.moudle.mygame.view.MyGameBannerIndicator
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameViewModel
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.mygame.databinding.MygameFragmentLocalListBinding
import com.zenlelix.rocket.mygame.databinding.MygameLayoutNewcomerDialogBinding
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.utils.ToastUtils
import com.youth.banner.listener.OnPageChangeListener
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance

internal class MyGameLocalListFragment : CommonBaseFragment(), LoginListener {

    /**
     * Assigned in onCreateView; every view access below goes through it, so none of it may run
     * before the view exists.
     */
    private lateinit var binding: MygameFragmentLocalListBinding

    /**
     * Scoped to this fragment, so the list, banner and activity data survive configuration changes
     * with it.
     */
    private val viewModel: MyGameViewModel by viewModels()

    /**
     * Resolved from the application's Kodein container on first access; it supplies the top reward
     * container view added in initRewardContainer.
     */
    private val eventComponentProvider: RewardGuideHost by BaseApplication.instance.di.instance()

    /**
     * Source of the activity list LiveData observed in observeBanners and used as the default
     * input of showTaskBottomView and showNewcomerDialog.
     */
    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()

    /**
     * Host view set through setToolbar and faded in onHeaderMoving; while null, the header drag
     * changes no toolbar alpha.
     */
    private var toolbar: View? = null
    /**
     * Held so showNewcomerDialog can tell whether its dialog is already on screen and avoid
     * opening a second one.
     */
    private var newcomerDialog: Dialog? = null

    /**
     * Set to true by startBanner and to false by stopBanner whenever they are called with their
     * default argument.
     */
    private var isBannerActive = true

    /** Whether each banner page has already been reported. */
    private var bannerFlags: MutableList<Boolean> = mutableListOf()

    /**
     * Built in initAdapter; the observers read its items and refreshList reads its itemCount.
     */
    private lateinit var myGameAdapter: MyGameAdapter

    companion object {
        /**
         * 提供一个获取实例的方法，有参数也可以定义传入参数
         */
        fun getInstance(): MyGameLocalListFragment {
            // Creates a fresh instance with no arguments.
            return MyGameLocalListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return MygameFragmentLocalListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before views and observers exist; results come through LiveData, which
        // hands its latest value to observeAll's observers when they subscribe, so an early result
        // still reaches the screen.
        viewModel.request()
        // initViews runs before observeAll because the observers use myGameAdapter and the views
        // set up here.
        initViews()
        observeAll()
    }

    override fun onResume() {
        super.onResume()
        // Autoplay resumes whenever the page returns to the foreground; pause, stop and hiding all
        // stop it again.
        startBanner()
    }

    override fun onPause() {
        super.onPause()
        stopBanner()
    }

    override fun onStop() {
        super.onStop()
        stopBanner()
    }

    override fun onDestroy() {
        // Removes the login listener added in observeAll before the base class tears the fragment
        // down.
        unregisterEventListener()
        super.onDestroy()
    }

    /**
     * Called when this fragment is hidden among siblings after having been shown, so the banner
     * stops playing off screen.
     */
    override fun onFragmentHiddenAfterShown() {
        super.onFragmentHiddenAfterShown()
        stopBanner()
    }

    /**
     * Logs the page view and restarts the banner each time the fragment is shown again.
     */
    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
        startBanner()
    }

    /**
     * The page name reported to the base class is the same path used in every analytics event
     * below.
     */
    override fun getName(): String = getPageName()

    fun getPageName(): String {
        return "/MyGames"
    }

    fun setToolbar(toolbar: View) {
        this.toolbar = toolbar
    }

    private fun initViews() {
        initPlaceholder()
        initRewardContainer()
        initAdapter()
        initRefreshLayout()
        initLoginTips()
    }

    private fun initAdapter() {
        // Without an attached context the adapter, layout manager and extra view are not set up at
        // all.
        val context = context ?: return
        myGameAdapter = MyGameAdapter(viewModel)
        // MyGameStateViewV2 is handed to the list as its common extra view.
        binding.gmIdFragmentMygameTapList.setCommonExtraView(MyGameStateViewV2(context))
        binding.gmIdFragmentMygameTapList.setLayoutManager(LinearLayoutManager(context))
        binding.gmIdFragmentMygameTapList.bindAdapter(myGameAdapter)
        // The list's own refresh view is disabled, leaving pull-to-refresh to
        // gmIdFragmentMygameRefreshLayout.
        binding.gmIdFragmentMygameTapList.controller.getRefreshView()?.isEnabled = false
    }

    private fun initRefreshLayout() {
        // Only onStateChanged, onRefresh and onHeaderMoving do work; the other callbacks are
        // empty.
        binding.gmIdFragmentMygameRefreshLayout.setOnMultiListener(object : OnMultiListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}

            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                // The header icon is fully opaque only in the ReleaseToTwoLevel state and fades to
                // 0.2 in every other state over 100 ms.
                binding.gmIdRefreshHeaderTopIv.animate()
                    .alpha(if (newState == RefreshState.ReleaseToTwoLevel) 1f else 0.2f)
                    .setDuration(100)
                // The banner plays only while the refresh layout is idle; any pull, refresh or
                // second-level state stops it.
                if (newState == RefreshState.None) {
                    startBanner()
                } else {
                    stopBanner()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Called without a pull flag, so a non-empty list is reloaded through
                // viewModel.refresh and an empty one through the list controller.
                refreshList()
            }

            override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {}

            override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {}

            override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {}

            override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {}

            override fun onHeaderMoving(
                header: RefreshHeader,
                isDragging: Boolean,
                dragPercent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // The icon moves down with the header so it stays in view while dragging.
                binding.gmIdRefreshHeaderTopIv.translationY = offset.toFloat()
                // The toolbar stays opaque until the offset passes SizeUtils.dp2px(68f), then fades linearly
                // to transparent over the next SizeUtils.dp2px(52f). An offset halfway through that span
                // gives alpha 0.5.
                val percent = (offset - SizeUtils.dp2px(68f)) * 1f / SizeUtils.dp2px(52f)
                // A negative percent, such as at offset 0 or any offset below the threshold, falls
                // to the last branch and keeps alpha 1; beyond the fade span alpha is clamped to
                // 0.
                if (percent.toDouble() in 0.0..1.0) {
                    toolbar?.alpha = 1 - percent
                } else if (percent > 1) {
                    toolbar?.alpha = 0f
                } else {
                    toolbar?.alpha = 1f
                }
            }

            override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {}

            override fun onFooterMoving(
                footer: RefreshFooter,
                isDragging: Boolean,
                dragPercent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {}

            override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {}
        })
        if (AppDeviceHelper.isIoRegion()) {
            // In the IO region the second level is switched off and the icon is made invisible,
            // which keeps its layout space.
            binding.gmIdFragmentMygameTwoLevelHeader.setEnableTwoLevel(false)
            binding.gmIdRefreshHeaderTopIv.makeInvisible()
        }
        // Reaching the second level routes to /home with tab=discovery and subTab=act, and the
        // listener returns false.
        binding.gmIdFragmentMygameTwoLevelHeader.setOnTwoLevelListener {
            context?.let { context ->
                val uri = BoosterUri().apply {
                    appendPath("/home")
                    appendQueryParameter("tab", "discovery")
                    appendQueryParameter("subTab", "act")
                    rebuild()
                }
                BoosterRouter.open(context, uri.getDelegate())
            }
            false
        }

        // Posted so the heights below are read after layout; for example a top space of 200 px and
        // a refresh header of 150 px give topOffset 50, which is added to the icon's top margin
        // and set as the header's top margin.
        binding.gmIdFragmentMygameRefreshHeader.post {
            val headerHeight = binding.gmIdFragmentMygameTopSpace.height
            val topOffset = headerHeight - binding.gmIdFragmentMygameRefreshHeader.height
            binding.gmIdRefreshHeaderTopIv.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 
                ((binding.gmIdRefreshHeaderTopIv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + topOffset
            }
            binding.gmIdFragmentMygameRefreshHeader.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = topOffset }
            // Outside the IO region the app bar header sits a further 10 dp below the top space;
            // in the IO region it sits directly below it.
            val statusBarOffset = if (!AppDeviceHelper.isIoRegion()) SizeUtils.dp2px(10f) else 0
            binding.gmIdFragmentMygameHeader.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 
                binding.gmIdFragmentMygameTopSpace.height + statusBarOffset
            }
        }

        // The banner calls this with false when a touch starts on it and with the state to restore
        // afterwards.
        binding.gmIdFragmentMygameBanner.refreshState = { enabled: Boolean ->
            // Pulling to refresh is off while a finger is on the banner.
            binding.gmIdFragmentMygameRefreshLayout.setEnableRefresh(enabled)
        }
    }

    private fun initPlaceholder() {
    }

    private fun initLoginTips() {
        // The left text depends on region; tapping it opens the login page when attached and
        // always logs the click.
        binding.gmIdFragmentMygameloginTipsView.setTips(
            leftTip = if (AppDeviceHelper.isIoRegion()) R.string.mygame_login_tips_io else R.string.mygame_login_tips,
            rightTip = R.string.mygame_login,
            leftClickAction = {
                context?.let {
                    UserRouter.openLoginPage(it)
                }

                // game list - login
                AnalyticsEventBuilder().apply {
                    setPath(getPageName())
                    setAction("OtherClick")
                    setType("BottomBarClick")
                    setIdentify("login")
                    putParam("context", ResourceUtils.getString(R.string.mygame_login_tips))
                }.logClick()
            }
        )
    }

    private fun initRewardContainer() {
        // In the IO region the reward container is hidden and no top container is created.
        if (AppDeviceHelper.isIoRegion()) {
            binding.gmIdFragmentMygameRewardContainer.gone()
            return
        }
        context?.let {
            // -1 is MATCH_PARENT, so the created view fills the container in both directions.
            binding.gmIdFragmentMygameRewardContainer.addView(
                eventComponentProvider.createTopContainer(it),
                ViewGroup.LayoutParams(-1, -1))
        }
    }

    private fun observeAll() {
        // Banner data, view model data and the activity list are subscribed first, then the
        // AppStateStore sources below.
        observeBannerList()
        observeViewModel()
        observeBanners()
        AppStateStore.run {
            // Showing or hiding the header container changes the content height, so the scroll
            // flags are recomputed after each toggle.
            operationHidden().observe(viewLifecycleOwner) {
                if (it) {
                    binding.gmIdFragmentMygameHeaderContainer.gone()
                } else {
                    binding.gmIdFragmentMygameHeaderContainer.visible()
                }
                updateAppBarScrollFlagsCompat()
            }
            binding.gmIdFragmentMygameAppbar.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                    if (abs(offset) == appBarLayout.totalScrollRange) {
                        stopBanner()
                    }
                    if (offset == 0) {
                        startBanner()
                    }

                    // Pull refresh is only enabled while the app bar is fully expanded
                    if (binding.gmIdFragmentMygameRefreshLayout.isRefreshing.not()) {
                        // Skipped while a refresh is running so the running refresh keeps its
                        // layout enabled.
                        binding.gmIdFragmentMygameRefreshLayout.isEnabled = (offset == 0)
                    }
                }
            )
            /**
             * 列表状态监听，根据状态动态设置头部样式
             */
            viewModel.events.observe(viewLifecycleOwner) {
                // Actions 1, 3 and 5 recompute the scroll flags, actions 1, 4 and 5 end the
                // refresh animation, so 1 and 5 do both; other values do neither.
                when (it.action) {
                    1, 3, 5 -> updateAppBarScrollFlagsCompat()
                }
                // Close the refresh animation for these states
                when (it.action) {
                    1, 4, 5 -> binding.gmIdFragmentMygameRefreshLayout.finishRefresh()
                }
            }
            // Observe the package name posted for a game that should be listed.
            pkgNameLiveData.observe(viewLifecycleOwner) { id ->
                if (id != null) {
                    // Only a package missing from the list triggers a reload; a package already
                    // listed, or a null value, leaves the list as it is.
                    val index = myGameAdapter.items.indexOfFirst { (it as? GameBean)?.getPackageName() == id }
                    if (index == -1) {
                        refreshList()
                    }
                }
            }
            gameBean.observe(viewLifecycleOwner) { bean ->
                val id = bean?.getPackageName() ?: return@observe
                val index = myGameAdapter.items.indexOfFirst { (it as? GameBean)?.getPackageName() == id }
                // Only the matching row is rebound, or removed when the game was hidden. An id not
                // in the list is ignored.
                if (index != -1 && BoosterState2.hideGamePackages?.contains(id) == true) {
                    viewModel.deleteItem(bean, true)
                } else if (index != -1) {
                    myGameAdapter.updateItem(index, bean)
                }
            }
            // A config change can flip hideLoginTips, so the login tip is re-evaluated on each
            // emission.
            globalConfig.observe(viewLifecycleOwner) { updateLoginTips() }
        }

        // Makes onUserChanged run on login changes; the matching removal is in onDestroy.
        UserRouter.getUserDataInterface()?.addLoginListener(this)
    }

    private fun observeBanners() {
        // Every activity list emission re-runs the choice of newcomer dialog, task bar or reward
        // bar.
        activityRouter.getActivityList().observe(viewLifecycleOwner) {
            checkRewardViews()
        }
    }

    private fun updateLoginTips() {
        val global = UserRouter.getUserDataInterface()
        // Checks run in order: a logged-in user hides the tip, then a config value of exactly the
        // string "true" hides it, otherwise the reward bar is hidden, the tip is shown and an
        // impression is logged.
        if (global?.isUserLoggedIn() == true) {
            binding.gmIdFragmentMygameloginTipsView.gone()
        } else if (AppStateStore.globalConfig.value?.hideLoginTips == "true") {
            binding.gmIdFragmentMygameloginTipsView.gone()
        } else {
            binding.gmIdFragmentMygameBottomRewardView.gone()
            binding.gmIdFragmentMygameloginTipsView.visible()

            // Game list - show login tipbar
            AnalyticsEventBuilder().apply {
                setPath(getPageName())
                setAction("OtherView")
                setType("BottomBar")
                setIdentify("login")
                putParam("context", ResourceUtils.getString(R.string.mygame_login_tips))
            }.logImpression()
        }
    }

    private fun unregisterEventListener() {
        UserRouter.getUserDataInterface()?.removeLoginListener(this)
    }

    private fun observeViewModel() {
        // A new activity list can change which award is unclaimed, so the reward UI is chosen
        // again.
        viewModel.activityList.observe(viewLifecycleOwner) { checkRewardViews() }
        // 抽奖事件
        viewModel.drawAwardResult.observe(viewLifecycleOwner) {
            //抽奖成功
            it.onSuccess { showRewardAndOpenWeb() }
            // Success opens the draw page and result dialog; failure shows a toast whose text
            // depends on the error code.
            it.onFailure { throwable -> showRewardError(throwable) }
        }
    }

    private fun observeBannerList() {
        viewModel.gameBoard.observe(viewLifecycleOwner) { bannerList ->
            stopBanner()
            bannerFlags = bannerList.map { false }.toMutableList()
            // The adapter, indicator, 4000 ms loop time and 300 ms scroll time are set only on the
            // first emission; later emissions just replace the data.
            if (binding.gmIdFragmentMygameBanner.adapter == null) {
                binding.gmIdFragmentMygameBanner.setAdapter(MyGameBannerAdapter(bannerList))
                    ?.setIndicator(MyGameBannerIndicator(requireContext()))
                    ?.setLoopTime(4000)
                    ?.setScrollTime(300)
                    ?.addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int,
                        ) = Unit

                        override fun onPageSelected(position: Int) {
                            // Reads the current gameBoard value rather than the list captured at
                            // setup, so reports use the newest data; a null value skips the
                            // report.
                            reportBannerExposure(viewModel.gameBoard.value ?: return, position)
                        }

                        override fun onPageScrollStateChanged(position: Int) = Unit
                    })
            } else {
                binding.gmIdFragmentMygameBanner.setDatas(bannerList)
            }
            // The first page is reported directly here, then autoplay restarts.
            reportBannerExposure(bannerList, 0)
            startBanner()
        }
    }

    internal fun showRewardError(e: Throwable) {
        // The activity is looked up before branching so the result event can carry its id.
        val data = viewModel.activityList.value?.findLatestActiveActivity()
        // An already-drawn error hides the reward bar as well as toasting; any other failure only
        // toasts and leaves the bar visible.
        if (e is BoosterApiException &&
            e.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value
        ) {
            ToastUtils.showToast(R.string.tap_booster_get_reward_repeat)
            binding.gmIdFragmentMygameBottomRewardView.gone()
        } else {
            ToastUtils.showToast(R.string.tap_booster_get_reward_failed)
        }
        // The failure event uses the activity id as type and the top unclaimed award's id as
        // identify, both null when absent.
        val award = data?.findTopUnclaimedAward()
        // game list - reward result
        AnalyticsEventBuilder().apply {
            setPath(getPageName())
            setAction("RewardResult")
            setType(data?.id?.toString())
            setIdentify(award?.id?.toString())
            putParam("result_type", "Failure")
        }.logResult()
    }

    private fun refreshList(isOnPullRefresh: Boolean = false) {
        // An empty list or a pull refresh reloads through the list controller; otherwise the view
        // model refreshes, for example onUserChanged with 10 rows still goes to refreshData
        // because the flag is true.
        if (myGameAdapter.itemCount == 0 || isOnPullRefresh) {
            binding.gmIdFragmentMygameTapList.refreshData()
        } else {
            viewModel.refresh()
        }
    }

    override fun onUserChanged(info: LoginInfo) {
        // A login change reloads the list in full and re-evaluates the login tip.
        refreshList(true)
        updateLoginTips()
    }

    /** Start the banner view auto play. */
    @SuppressLint("RestrictedApi")
    private fun startBanner(playFromPull: Boolean = true) {
        // Every caller uses the default, so each call sets the flag.
        if (playFromPull) {
            isBannerActive = true
        }
        // While isMenuVisible is false nothing starts; the flag above is still updated.
        if (isMenuVisible.not()) return
        // A banner with no items has nothing to play.
        if ((binding.gmIdFragmentMygameBanner.itemCount) > 0) {
            binding.gmIdFragmentMygameBanner.start()
        }
    }

    private fun stopBanner(stopFromPull: Boolean = true) {
        if (stopFromPull) {
            isBannerActive = false
        }
        // Stops unconditionally; stopping an idle banner is harmless to the callers here.
        binding.gmIdFragmentMygameBanner.stop()
    }

    private fun reportBannerExposure(list: List<GameBoardItem>, position: Int) {
        // runCatching swallows any exception, including an index past bannerFlags or the list, so
        // a bad position only skips the report.
        runCatching {
            if (!bannerFlags[position]) {
                val item = list[position]
                // The flag is set before logging, so a page whose logging throws is not retried.
                bannerFlags[position] = true

                // Ad parameters are built only when the wrapped game carries tapAD; the space id
                // falls back to the MY_GAME_BANNER_NEW slot when the game has none.
                val tapAD = item.wrapGameBean?.tapAD
                val adParams = if (tapAD != null) {
                    // The logger is resolved from the DI container on each report that has an ad.
                    val slsLogger: SlsLogger by BaseApplication.instance.di.instance()
                    slsLogger.generateSLSLogJSON(
                        context = binding.root.context,
                        logId = tapAD.appId,
                        tapAdId = tapAD.appId.toString(),
                        spaceId = item.wrapGameBean?.spaceId?.toString()
                            ?: AdSlot.MY_GAME_BANNER_NEW.id.toString()
                    )
                } else {
                    null
                }
                AnalyticsEventBuilder().apply {
                    setPath("/MyGames")
                    setAction("OtherView")
                    setType("Board")
                    setIdentify(tapAD?.appId?.toString())
                    putParam("context", item.content)
                    putParam("address", item.jumpLink)
                    putParam("spaceAD", tapAD?.spaceId)
                    setExtra(adParams)
                }.logImpression()
            }
        }
    }

    private fun updateAppBarScrollFlagsCompat() {
        // Runs only when the inner RecyclerView exists, and posts so visible positions reflect the
        // latest layout.
        binding.gmIdFragmentMygameTapList.controller.getRecyclerView()?.run {
            post {
                // Appbar header & content check
                val atLast =
                    (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == (adapter?.itemCount ?: 0) - 1
                val atTop =
                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
                // Here visible means the header is allowed to scroll away with the list.
                val visible = !(atLast && atTop) && this.adapter?.itemCount != 0

                val params = (binding.gmIdFragmentMygameHeader.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                    this.scrollFlags = if (visible) {
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    } else {
                        AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    }
                }
                // Setting the layout params back makes the view apply the changed scroll flags.
                binding.gmIdFragmentMygameHeader.layoutParams = params
            }
        }
    }

    /**
     * 领奖
     */
    internal fun showRewardAndOpenWeb() {
        // The reward shown is taken from the latest active activity in the view model's list.
        val rewardInfo = viewModel.activityList.value?.findLatestActiveActivity()

        // The bar is hidden at once since the award has just been drawn.
        binding.gmIdFragmentMygameBottomRewardView.gone()
        // With a draw URL and an attached context, the URL opens through /to and the dialog
        // follows 200 ms later; otherwise the dialog shows immediately.
        rewardInfo?.drawUrl?.let { url ->
            context?.let {
                val uri = BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter("url", url)
                    rebuild()
                }
                BoosterRouter.open(it, uri.getDelegate())
                CoroutineScope(Dispatchers.Main).launch {
                    delay(200)
                    showRewardDialog(rewardInfo)
                }
                // Returns so the dialog is not shown a second time below.
                return
            }
        }
        showRewardDialog(rewardInfo)
    }

    private fun showRewardDialog(activityData: ActivityData?) {
        val award = activityData?.findTopUnclaimedAward()
        // The dialog attaches to whichever activity is on top at that moment; with no top activity
        // nothing is shown or logged.
        val activity = ActivityUtils.getTopActivity() ?: return
        val view = activity.inflateLayout(R.layout.dialog_receive_reward_success)
        val rewardTypeTv = view.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv)
        val rewardContentTv =
            view.findViewById<TextView>(R.id.gm_id_receive_reward_content_tv)
        val close = view.findViewById<View>(R.id.gm_id_receive_dialog_close_tv)

        // Both texts come from the top unclaimed award and stay empty when it is null.
        rewardTypeTv.text = award?.awardPack?.name
        rewardContentTv.text = award?.tipDraw
        val dialog = DialogFactory.showCustomDialog(activity, view)
        // Close is looked up with findViewById, so a missing close view only leaves the dialog
        // without a close action.
        close?.setOnClickListener { dialog?.dismiss() }

        // game list - reward result
        AnalyticsEventBuilder().apply {
            setPath(getPageName())
            setAction("RewardResult")
            setType(activityData?.id?.toString())
            setIdentify(award?.id?.toString())
            putParam("result_type", "Success")
        }.logResult()
    }

    // Shows at most one of the newcomer dialog, the task bar and the activity reward bar.
    private fun checkRewardViews() {
        // Priority is newcomer dialog, then task bar, then activity reward bar; each helper
        // returns true when it shows something, which ends the chain.
        if (showNewcomerDialog()) {
            return
        }
        if (showTaskBottomView()) {
            return
        }
        showActivityBottomView()
    }

    /**
     * The default list is read from activityRouter at call time; the bar is hidden first and shown
     * again only for a non-empty list whose bottom reward has not been clicked before.
     */
    private fun showTaskBottomView(task: List<ActivityData>? = activityRouter.getActivityList().value): Boolean {
        binding.gmIdFragmentMygameBottomRewardView.gone()
        if (!task.isNullOrEmpty() &&
            !MyGameSpUtils.getInstance().isClicked(ClickRecordKey.CLICK_BOTTOM_REWARD)
        ) {
            // The paid time award is summed in seconds and divided by 3600 to give hours, for
            // example 7200 gives 2; a missing first activity or award gives 0.
            val paidTime = task.firstOrNull()?.awardList?.firstOrNull()
                ?.let { it.sumAwardByType(AwardType.PaidMobileTimeSecond) / 3600 } ?: 0
            binding.gmIdFragmentMygameBottomRewardView.visible()
            binding.gmIdFragmentMygameBottomRewardView.setContent(
                ResourceUtils.getString(R.string.tap_booster_newcomer_only),
                ResourceUtils.getString(R.string.tap_booster_get_paid_time, paidTime),
                14f,
                Typeface.DEFAULT_BOLD,
                R.drawable.ic_bottom_view_task
            ) {
                // The click is stored first, so the checkRewardViews call below skips this bar and
                // can fall through to the activity reward bar.
                MyGameSpUtils.getInstance().markClicked(ClickRecordKey.CLICK_BOTTOM_REWARD)
                context?.let {
                    val uri = BoosterUri().apply {
                        appendPath("/activity/weekly")
                        rebuild()
                    }
                    BoosterRouter.open(it, uri.getDelegate())
                }
                checkRewardViews()
                AnalyticsEventBuilder().apply {
                    setPath(getPageName())
                    setAction("OtherClick")
                    setType("BottomBarClick")
                    setIdentify("reward")
                    putParam("context", task.firstOrNull()?.awardList?.firstOrNull()?.name)
                }.logClick()
            }
            AnalyticsEventBuilder().apply {
                setPath(getPageName())
                setAction("OtherView")
                setType("BottomBar")
                setIdentify("reward")
                putParam("context", task.firstOrNull()?.awardList?.firstOrNull()?.name)
            }.logImpression()
            return true
        }
        return false
    }

    private fun showActivityBottomView(list: ActivityList? = viewModel.activityList.value): Boolean {
        binding.gmIdFragmentMygameBottomRewardView.gone()
        // Returns false, leaving the bar hidden, when there is no active activity or it has no
        // unclaimed award.
        val activityDetails = list?.findLatestActiveActivity() ?: return false
        val awardDetail = activityDetails.findTopUnclaimedAward() ?: return false
        binding.gmIdFragmentMygameBottomRewardView.visible()
        // Missing award name or tip are shown as empty text.
        binding.gmIdFragmentMygameBottomRewardView.setContent(
            awardDetail.awardPack?.name ?: "",
            awardDetail.tipDraw ?: ""
        ) {
            // Missing ids are sent as 0; the result comes back through drawAwardResult in
            // observeViewModel.
            viewModel.receiveReward(
                DrawAwardReq(activityDetails.id ?: 0L, awardDetail.id ?: 0L)
            )
            AnalyticsEventBuilder().apply {
                setPath(getPageName())
                setAction("OtherClick")
                setType("BottomBarClick")
                setIdentify("reward")
                putParam("context", activityDetails.awardList.firstOrNull()?.name)
            }.logClick()
        }
        AnalyticsEventBuilder().apply {
            setPath(getPageName())
            setAction("OtherView")
            setType("BottomBar")
            setIdentify("reward")
            putParam("context", activityDetails.awardList.firstOrNull()?.name)
        }.logImpression()
        return true
    }

    /**
     * Shown only for a non-empty activity list whose newcomer dialog has not been dismissed
     * before; the host is the fragment's activity, else the top activity.
     */
    private fun showNewcomerDialog(activityList: List<ActivityData>? = activityRouter.getActivityList().value): Boolean {
        if (!activityList.isNullOrEmpty() &&
            !MyGameSpUtils.getInstance().isClicked(ClickRecordKey.CLICK_NEWCOMER_DIALOG)
        ) {
            val top = activity ?: ActivityUtils.getTopActivity() ?: return false
            // This local binding is the dialog's layout and shadows the fragment's binding within
            // this method.
            val binding = MygameLayoutNewcomerDialogBinding.inflate(top.layoutInflater, null, false)
            // An open dialog still returns true, so lower-priority reward views stay hidden and no
            // second dialog stacks.
            if (newcomerDialog?.isShowing == true) {
                return true
            }
            newcomerDialog = DialogFactory.showCustomDialog(top, binding.root)
            binding.gmIdLayoutNewcomerDialogCloseBtn.setOnClickListener {
                // Repeated taps within the throttle window are ignored.
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                // The click is stored before checkRewardViews runs, so that call moves on to the
                // task bar instead of reopening this dialog.
                MyGameSpUtils.getInstance().markClicked(ClickRecordKey.CLICK_NEWCOMER_DIALOG)
                newcomerDialog?.dismiss()
                checkRewardViews()
            }
            binding.gmIdLayoutNewcomerDialogTitleGuide.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                MyGameSpUtils.getInstance().markClicked(ClickRecordKey.CLICK_NEWCOMER_DIALOG)
                newcomerDialog?.dismiss()
                val uri = BoosterUri().apply {
                    appendPath("/activity/weekly")
                    rebuild()
                }
                // The guide button opens the weekly activity page from the dialog's host activity.
                BoosterRouter.open(top, uri.getDelegate())
                checkRewardViews()
                AnalyticsEventBuilder().apply {
                    setPath(getPageName())
                    setAction("OtherClick")
                    setType("NewcomerRewardClick")
                }.logClick()
            }
            AnalyticsEventBuilder().apply {
                setPath(getPageName())
                setAction("OtherView")
                setType("NewcomerRewardDialog")
            }.logImpression()
            return true
        }
        return false
    }

    /**
     * A refresh request from the base class reloads the whole list, as a pull refresh does, and
     * re-evaluates the login tip.
     */
    override fun onRefresh() {
        refreshList(true)
        updateLoginTips()
    }
}
