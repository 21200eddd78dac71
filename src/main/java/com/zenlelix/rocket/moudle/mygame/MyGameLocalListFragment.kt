package com.zenlelix.rocket.moudle.mygame

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.c0
import com.google.android.material.appbar.AppBarLayout
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.extension.dp2px
import com.zenlelix.rocket.base.extension.gone
import com.zenlelix.rocket.base.extension.inflate
import com.zenlelix.rocket.base.extension.visible
import com.zenlelix.rocket.base.utils.isFastClick
import com.zenlelix.rocket.commonlibrary.app.ServiceManager
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.extension.awardValue
import com.zenlelix.rocket.commonlibrary.bean.extension.currentActivity
import com.zenlelix.rocket.commonlibrary.bean.extension.currentAward
import com.zenlelix.rocket.commonlibrary.bean.extension.uniqueId
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.bean.user.ClickRecordKey
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.constant.ad.AdSpace
import com.zenlelix.rocket.commonlibrary.extension.currentTasks
import com.zenlelix.rocket.commonlibrary.extension.invisible
import com.zenlelix.rocket.commonlibrary.extension.reportPageView
import com.zenlelix.rocket.commonlibrary.extension.toHours
import com.zenlelix.rocket.commonlibrary.extension.topActivity
import com.zenlelix.rocket.commonlibrary.extension.updateMargins
import com.zenlelix.rocket.commonlibrary.global.GameEventBus
import com.zenlelix.rocket.commonlibrary.global.GameRecordManager
import com.zenlelix.rocket.commonlibrary.global.GlobalLiveData
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADLogServer
import com.zenlelix.rocket.commonlibrary.protocol.event.ITapADTaskServer
import com.zenlelix.rocket.commonlibrary.protocol.log.LogBuilder
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserStateListener
import com.zenlelix.rocket.commonlibrary.protocol.widget.IEventComponentProvider
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.result.onFailure
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.commonlibrary.utils.ResUtils
import com.zenlelix.rocket.commonlibrary.utils.ToastUtils
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameBannerAdapter
import com.zenlelix.rocket.moudle.mygame.item.MyGameStateViewV2
import com.zenlelix.rocket.moudle.mygame.utils.MyGameSpUtils
import com.zenlelix.rocket.moudle.mygame.view.MyGameBannerIndicator
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameViewModel
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.mygame.databinding.MygameFragmentLocalListBinding
import com.zenlelix.rocket.mygame.databinding.MygameLayoutNewcomerDialogBinding
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.youth.banner.listener.OnPageChangeListener
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance

internal class MyGameLocalListFragment : CommonBaseFragment(), IUserStateListener {

    private lateinit var binding: MygameFragmentLocalListBinding

    private val viewModel: MyGameViewModel by viewModels()

    private val eventComponentProvider: IEventComponentProvider by BaseApplication.instance.di.instance()

    private val iTapADTaskServer: ITapADTaskServer by BaseApplication.instance.di.instance()

    private var toolbar: View? = null
    private var newcomerDialog: Dialog? = null

    /**
     * True while lifecycle and scroll callbacks want the banner playing. The overlay observer only
     * pauses or resumes the banner when this is set, so a banner stopped by scrolling or pausing
     * stays stopped after an overlay closes.
     */
    private var isBannerActive = true

    /** Whether each banner page has already been reported. */
    private var bannerFlags: MutableList<Boolean> = mutableListOf()

    private lateinit var myGameAdapter: MyGameAdapter

    companion object {
        /**
         * 提供一个获取实例的方法，有参数也可以定义传入参数
         */
        fun getInstance(): MyGameLocalListFragment {
            return MyGameLocalListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return MygameFragmentLocalListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadData()
        initViews()
        observeAll()
    }

    override fun onResume() {
        super.onResume()
        startBanner()
    }

    override fun onPause() {
        super.onPause()
        stopBanner()
    }

    override fun onStop() {
        super.onStop()
        // Also stopped here in case onPause did not stop it.
        stopBanner()
    }

    override fun onDestroy() {
        // Removes the user state listener that observeAll registers.
        unregisterEventListener()
        super.onDestroy()
    }

    override fun onFragmentHiddenAfterShown() {
        super.onFragmentHiddenAfterShown()
        stopBanner()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        // The page view is reported each time the fragment becomes visible, before the banner
        // restarts.
        reportPageView()
        startBanner()
    }

    override fun getPageName(): String {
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
        val context = context ?: return
        myGameAdapter = MyGameAdapter(viewModel)
        binding.gmIdFragmentMygameTapList.setCommonExtraView(MyGameStateViewV2(context))
        binding.gmIdFragmentMygameTapList.setLayoutManager(LinearLayoutManager(context))
        binding.gmIdFragmentMygameTapList.setAdapter(myGameAdapter)
        // The list's own swipe refresh is turned off. Pulls go through
        // gmIdFragmentMygameRefreshLayout instead.
        binding.gmIdFragmentMygameTapList.controller.swipeRefreshLayout?.isEnabled = false
        binding.gmIdFragmentMygameTapList.setOnItemExposure {}
    }

    private fun initRefreshLayout() {
        binding.gmIdFragmentMygameRefreshLayout.B(object : com.scwang.smart.refresh.layout.c.f_2 {
            override fun q(refreshLayout: com.scwang.smart.refresh.layout.a.f_2) {}

            override fun h(
                refreshLayout: com.scwang.smart.refresh.layout.a.f_2,
                oldState: com.scwang.smart.refresh.layout.b.b,
                newState: com.scwang.smart.refresh.layout.b.b
            ) {
                // The header icon is fully opaque only at ReleaseToTwoLevel, and dims to 0.2
                // otherwise.
                binding.gmIdRefreshHeaderTopIv.animate()
                    .alpha(if (newState == com.scwang.smart.refresh.layout.b.b.ReleaseToTwoLevel) 1f else 0.2f)
                    .setDuration(100)
                // The banner plays only when the layout is back at state None. Any other state
                // stops it.
                if (newState == com.scwang.smart.refresh.layout.b.b.None) {
                    startBanner()
                } else {
                    stopBanner()
                }
            }

            override fun m(refreshLayout: com.scwang.smart.refresh.layout.a.f_2) {
                // Called with the default argument, so a non-empty list reloads silently.
                refreshList()
            }

            override fun a(header: com.scwang.smart.refresh.layout.a.d, headerHeight: Int, maxDragHeight: Int) {}

            override fun r(footer: com.scwang.smart.refresh.layout.a.c, footerHeight: Int, maxDragHeight: Int) {}

            override fun c(footer: com.scwang.smart.refresh.layout.a.c, success: Boolean) {}

            override fun e(footer: com.scwang.smart.refresh.layout.a.c, footerHeight: Int, maxDragHeight: Int) {}

            override fun l(
                header: com.scwang.smart.refresh.layout.a.d,
                isDragging: Boolean,
                dragPercent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                binding.gmIdRefreshHeaderTopIv.translationY = offset.toFloat()
                // The toolbar stays opaque until the offset passes c0.a(68f), then fades linearly
                // to transparent over the next c0.a(52f). An offset halfway through that span
                // gives alpha 0.5.
                val percent = (offset - c0.a(68f)) * 1f / c0.a(52f)
                if (percent.toDouble() in 0.0..1.0) {
                    toolbar?.alpha = 1 - percent
                } else if (percent > 1) {
                    toolbar?.alpha = 0f
                } else {
                    toolbar?.alpha = 1f
                }
            }

            override fun o(header: com.scwang.smart.refresh.layout.a.d, success: Boolean) {}

            override fun p(
                footer: com.scwang.smart.refresh.layout.a.c,
                isDragging: Boolean,
                dragPercent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {}

            override fun d(header: com.scwang.smart.refresh.layout.a.d, headerHeight: Int, maxDragHeight: Int) {}
        })
        if (AppUtils.isIO()) {
            binding.gmIdFragmentMygameTwoLevelHeader.q(false)
            // On IO builds the top icon is hidden, and initRewardContainer hides the reward
            // container.
            binding.gmIdRefreshHeaderTopIv.invisible()
        }
        binding.gmIdFragmentMygameTwoLevelHeader.t {
            context?.let { context ->
                val uri = BoosterUri().apply {
                    path("/home")
                    param("tab", "discovery")
                    param("subTab", "act")
                    build()
                }
                BoosterRouter.open(context, uri.toUri())
            }
            false
        }

        // Posted so the heights are measured values. For example, a top space of 120 and a header
        // of 80 give topOffset 40, which is added to the icon's top margin and set as the header's
        // margin.
        binding.gmIdFragmentMygameRefreshHeader.post {
            val headerHeight = binding.gmIdFragmentMygameTopSpace.height
            val topOffset = headerHeight - binding.gmIdFragmentMygameRefreshHeader.height
            binding.gmIdRefreshHeaderTopIv.updateMargins(
                ((binding.gmIdRefreshHeaderTopIv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + topOffset
            )
            binding.gmIdFragmentMygameRefreshHeader.updateMargins(topOffset)
            // On IO builds no extra 10 dp is added.
            val statusBarOffset = if (!AppUtils.isIO()) context?.dp2px(10) ?: 0 else 0
            binding.gmIdFragmentMygameHeader.updateMargins(
                binding.gmIdFragmentMygameTopSpace.height + statusBarOffset
            )
        }

        binding.gmIdFragmentMygameBanner.setRefreshState {
            binding.gmIdFragmentMygameRefreshLayout.run {
                // A null state is passed as false.
                z(it == true)
                this
            }
        }
    }

    private fun initPlaceholder() {
    }

    private fun initLoginTips() {
        binding.gmIdFragmentMygameloginTipsView.show(
            titleResId = if (AppUtils.isIO()) R.string.mygame_login_tips_io else R.string.mygame_login_tips,
            buttonResId = R.string.mygame_login,
            buttonAction = {
                context?.let {
                    AppUtils.login {}
                }

                // game list - login
                LogBuilder().apply {
                    page(getPageName())
                    action("OtherClick")
                    type("BottomBarClick")
                    name("login")
                    param("context", ResUtils.getString(R.string.mygame_login_tips))
                }.click()
            }
        )
    }

    private fun initRewardContainer() {
        if (AppUtils.isIO()) {
            binding.gmIdFragmentMygameRewardContainer.gone()
            return
        }
        context?.let {
            // The event component view fills the container, since -1 is MATCH_PARENT for both
            // width and height.
            binding.gmIdFragmentMygameRewardContainer.addView(
                eventComponentProvider.createView(it),
                ViewGroup.LayoutParams(-1, -1))
        }
    }

    private fun observeAll() {
        observeBannerList()
        observeViewModel()
        observeBanners()
        GlobalLiveData.run {
            headerHidden.observe(viewLifecycleOwner) {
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
                    if (binding.gmIdFragmentMygameRefreshLayout.v().not()) {
                        binding.gmIdFragmentMygameRefreshLayout.isEnabled = (offset == 0)
                    }
                }
            )
            /**
             * 列表状态监听，根据状态动态设置头部样式
             */
            viewModel.listState.observe(viewLifecycleOwner) {
                when (it.state) {
                    1, 3, 5 -> updateAppBarScrollFlagsCompat()
                }
                // Close the refresh animation for these states
                when (it.state) {
                    1, 4, 5 -> binding.gmIdFragmentMygameRefreshLayout.n()
                }
            }
            // Observe the LoginGameId.
            loginGameId.observe(viewLifecycleOwner) { id ->
                if (id != null) {
                    // A login game that is not in the list triggers a reload so it appears. A null
                    // id or a game already listed is ignored.
                    val index = myGameAdapter.items.indexOfFirst { it.uniqueId() == id }
                    if (index == -1) {
                        refreshList()
                    }
                }
            }
            userGameChanged.observe(viewLifecycleOwner) { id ->
                val index = myGameAdapter.items.indexOfFirst { it.uniqueId() == id }
                // Only the matching row is rebound. An id not in the list is ignored.
                if (index != -1) {
                    myGameAdapter.notifyItem(index, myGameAdapter.items[index])
                }
            }
            gameAdded.observe(viewLifecycleOwner) { bean ->
                if (bean != null) {
                    // Recorded as added before it is inserted into the list.
                    GameRecordManager.markAdded(bean.uniqueId())
                    viewModel.addGame(bean, true)
                }
            }
            GameEventBus.observe(viewLifecycleOwner, {}) { refreshList() }
            globalConfig.observe(viewLifecycleOwner) { updateLoginTips() }
            overlayShowing.observe(viewLifecycleOwner) {
                // Passing false keeps isBannerActive as it is, so closing the overlay resumes
                // playback only if the banner was running before it opened.
                if (isBannerActive) {
                    if (it == true) {
                        stopBanner(false)
                    } else {
                        startBanner(false)
                    }
                }
            }
        }

        // Registered on every view creation, and removed only in onDestroy.
        ServiceManager.userService()?.addUserStateListener(this)
    }

    private fun observeBanners() {
        iTapADTaskServer.taskLiveData.observe(viewLifecycleOwner) {
            checkRewardViews()
        }
    }

    private fun updateLoginTips() {
        val global = ServiceManager.userService()
        // The tips are hidden for logged-in users or when the config value is exactly the string
        // "true". Showing them hides the bottom reward bar, and a view log is sent each time.
        if (global?.isLogin() == true) {
            binding.gmIdFragmentMygameloginTipsView.gone()
        } else if (GlobalLiveData.globalConfig.value?.hideLoginTips == "true") {
            binding.gmIdFragmentMygameloginTipsView.gone()
        } else {
            binding.gmIdFragmentMygameBottomRewardView.gone()
            binding.gmIdFragmentMygameloginTipsView.visible()

            // Game list - show login tipbar
            LogBuilder().apply {
                page(getPageName())
                action("OtherView")
                type("BottomBar")
                name("login")
                param("context", ResUtils.getString(R.string.mygame_login_tips))
            }.view()
        }
    }

    private fun unregisterEventListener() {
        ServiceManager.userService()?.removeUserStateListener(this)
    }

    private fun observeViewModel() {
        viewModel.activityList.observe(viewLifecycleOwner) { checkRewardViews() }
        // 抽奖事件
        viewModel.drawAwardResult.observe(viewLifecycleOwner) {
            //抽奖成功
            it.onSuccess { showRewardAndOpenWeb() }
            it.onFailure { throwable -> showRewardError(throwable) }
        }
    }

    private fun observeBannerList() {
        viewModel.bannerList.observe(viewLifecycleOwner) { bannerList ->
            stopBanner()
            // Rebuilt before any exposure report so its size matches the new list.
            bannerFlags = bannerList.map { false }.toMutableList()
            // The adapter and page listener are attached once. Later lists only replace the data
            // through setDatas.
            if (binding.gmIdFragmentMygameBanner.adapter == null) {
                binding.gmIdFragmentMygameBanner.setAdapter(MyGameBannerAdapter(bannerList))
                    ?.setIndicator(MyGameBannerIndicator(context))
                    ?.setLoopTime(4000)
                    ?.setScrollTime(300)
                    ?.addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int,
                        ) = Unit

                        override fun onPageSelected(position: Int) {
                            reportBannerExposure(bannerList, position)
                        }

                        override fun onPageScrollStateChanged(position: Int) = Unit
                    })
            } else {
                binding.gmIdFragmentMygameBanner.setDatas(bannerList)
            }
            // The first page is reported here directly rather than waiting for a page change.
            reportBannerExposure(bannerList, 0)
            startBanner()
        }
    }

    private fun showRewardError(e: Throwable) {
        val data = viewModel.activityList.value?.currentActivity()
        // Only the already-drawn error hides the bar, since that award cannot be drawn again.
        // Other failures keep it visible for another try.
        if (e is BoosterApiException &&
            e.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value
        ) {
            ToastUtils.show(R.string.tap_booster_get_reward_repeat)
            binding.gmIdFragmentMygameBottomRewardView.gone()
        } else {
            ToastUtils.show(R.string.tap_booster_get_reward_failed)
        }
        val award = data?.currentAward()
        // game list - reward result
        LogBuilder().apply {
            page(getPageName())
            action("RewardResult")
            type(data?.id?.toString())
            name(award?.id?.toString())
            param("result_type", "Failure")
        }.send()
    }

    private fun refreshList(isOnPullRefresh: Boolean = false) {
        // A full list refresh happens when the list is empty or the user pulled. Otherwise the
        // view model reloads without replacing what is on screen.
        if (myGameAdapter.itemCount == 0 || isOnPullRefresh) {
            binding.gmIdFragmentMygameTapList.refresh()
        } else {
            viewModel.refreshSilently()
        }
    }

    override fun onUserChanged(info: LoginInfo?) {
        // A user change forces a full list reload and re-evaluates the login tips.
        refreshList(true)
        updateLoginTips()
    }

    /** Start the banner view auto play. */
    @SuppressLint("RestrictedApi")
    private fun startBanner(playFromPull: Boolean = true) {
        if (playFromPull) {
            isBannerActive = true
        }
        // Overlay-driven calls pass false, so they never change isBannerActive. The banner also
        // stays stopped while an overlay is showing or the fragment is not the visible menu page,
        // and it is never started with zero items.
        if (GlobalLiveData.overlayShowing.value == true) return
        if (isMenuVisible.not()) return
        if ((binding.gmIdFragmentMygameBanner.itemCount) > 0) {
            binding.gmIdFragmentMygameBanner.start()
        }
    }

    private fun stopBanner(stopFromPull: Boolean = true) {
        if (stopFromPull) {
            isBannerActive = false
        }
        binding.gmIdFragmentMygameBanner.stop()
    }

    private fun reportBannerExposure(list: List<GameBoardItem>, position: Int) {
        // A position outside bannerFlags or the list, such as position 0 of an empty list, throws
        // inside runCatching and nothing is logged.
        runCatching {
            if (!bannerFlags[position]) {
                val item = list[position]
                // The flag is set before the log is built, so a failure while building the ad
                // params still counts the page as reported.
                bannerFlags[position] = true

                val tapAD = item.wrapGame?.tapAd
                val adParams = if (tapAD != null) {
                    // Ad log params are built only for banners backed by an ad. The position id
                    // falls back to MY_GAME_BANNER_NEW when the item has none.
                    val iTapADLogServer: ITapADLogServer by BaseApplication.instance.di.instance()
                    iTapADLogServer.buildAdLogParams(
                        context = binding.root.context,
                        data = tapAD.id,
                        positionId = item.wrapGame?.positionId?.toString()
                            ?: AdSpace.MY_GAME_BANNER_NEW.id,
                        positionType = tapAD.type,
                        imagesClicks = tapAD.clickUrl,
                        images = item.wrapGame?.image,
                        analyticsClick = tapAD.trackUrl,
                        pageName = "/MyGames"
                    )
                } else {
                    null
                }
                LogBuilder().apply {
                    page("/MyGames")
                    action("OtherView")
                    type("Board")
                    name(tapAD?.id?.toString())
                    param("context", item.title)
                    param("address", item.address)
                    param("spaceAD", tapAD?.spaceId)
                    extra(adParams)
                }.view()
            }
        }
    }

    private fun updateAppBarScrollFlagsCompat() {
        binding.gmIdFragmentMygameTapList.controller.recyclerView?.run {
            // Posted so the visible positions are read after the list has been laid out.
            post {
                // Appbar header & content check
                val atLast =
                    (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == (adapter?.itemCount ?: 0) - 1
                val atTop =
                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
                // The header scrolls only when the list has items and does not fit on screen. For
                // example, with 3 items all fully visible, atTop and atLast are both true, which
                // gives SCROLL_FLAG_NO_SCROLL.
                val visible = !(atLast && atTop) && this.adapter?.itemCount != 0

                val params = (binding.gmIdFragmentMygameHeader.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                    this.scrollFlags = if (visible) {
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    } else {
                        AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    }
                }
                binding.gmIdFragmentMygameHeader.layoutParams = params
            }
        }
    }

    /**
     * 领奖
     */
    private fun showRewardAndOpenWeb() {
        val rewardInfo = viewModel.activityList.value?.currentActivity()

        binding.gmIdFragmentMygameBottomRewardView.gone()
        // With a URL and a context, the page opens first and the dialog follows 200 ms later. The
        // return skips the immediate dialog below. Otherwise the dialog is shown at once.
        rewardInfo?.url?.let { url ->
            context?.let {
                val uri = BoosterUri().apply {
                    path("/to")
                    param("url", url)
                    build()
                }
                BoosterRouter.open(it, uri.toUri())
                CoroutineScope(Dispatchers.Main).launch {
                    delay(200)
                    showRewardDialog(rewardInfo)
                }
                return
            }
        }
        showRewardDialog(rewardInfo)
    }

    private fun showRewardDialog(activityData: ActivityData?) {
        val award = activityData?.currentAward()
        // With no top activity, neither the dialog nor the success log is produced.
        val activity = topActivity() ?: return
        val view = activity.inflate(R.layout.dialog_receive_reward_success)
        val rewardTypeTv = view.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv)
        val rewardContentTv =
            view.findViewById<TextView>(R.id.gm_id_receive_reward_content_tv)
        val close = view.findViewById<View>(R.id.gm_id_receive_dialog_close_tv)

        rewardTypeTv.text = award?.pack?.name
        rewardContentTv.text = award?.desc
        val dialog = DialogHelper.showCustomDialog(activity, view, useMask = false)
        close?.setOnClickListener { dialog.dismiss() }

        // game list - reward result
        LogBuilder().apply {
            page(getPageName())
            action("RewardResult")
            type(activityData?.id?.toString())
            name(award?.id?.toString())
            param("result_type", "Success")
        }.send()
    }

    // Shows at most one of the newcomer dialog, the task bar and the activity reward bar.
    private fun checkRewardViews() {
        if (showNewcomerDialog()) {
            return
        }
        if (showTaskBottomView()) {
            return
        }
        showActivityBottomView()
    }

    private fun showTaskBottomView(task: List<ActivityData>? = iTapADTaskServer.currentTasks()): Boolean {
        // Hidden first, so when this returns false the bar stays hidden for showActivityBottomView
        // to decide.
        binding.gmIdFragmentMygameBottomRewardView.gone()
        if (!task.isNullOrEmpty() &&
            !MyGameSpUtils.getInstance().isClicked(ClickRecordKey.CLICK_BOTTOM_REWARD)
        ) {
            // Taken from the first award of the first task and formatted as hours. It is 0 when
            // there is no task award.
            val paidTime = task.firstOrNull()?.awards?.firstOrNull()
                ?.let { it.awardValue(AwardType.PaidMobileTimeSecond).toHours() } ?: 0
            binding.gmIdFragmentMygameBottomRewardView.visible()
            binding.gmIdFragmentMygameBottomRewardView.show(
                ResUtils.getString(R.string.tap_booster_newcomer_only),
                ResUtils.getString(R.string.tap_booster_get_paid_time, paidTime),
                14f,
                Typeface.DEFAULT_BOLD,
                R.drawable.ic_bottom_view_task
            ) {
                // Marked before checkRewardViews, so the bar is not shown again on the recheck.
                MyGameSpUtils.getInstance().markClicked(ClickRecordKey.CLICK_BOTTOM_REWARD)
                context?.let {
                    val uri = BoosterUri().apply {
                        path("/activity/weekly")
                        build()
                    }
                    BoosterRouter.open(it, uri.toUri())
                }
                checkRewardViews()
                LogBuilder().apply {
                    page(getPageName())
                    action("OtherClick")
                    type("BottomBarClick")
                    name("reward")
                    param("context", task.firstOrNull()?.awards?.firstOrNull()?.title)
                }.click()
            }
            LogBuilder().apply {
                page(getPageName())
                action("OtherView")
                type("BottomBar")
                name("reward")
                param("context", task.firstOrNull()?.awards?.firstOrNull()?.title)
            }.view()
            return true
        }
        return false
    }

    private fun showActivityBottomView(list: ActivityList? = viewModel.activityList.value): Boolean {
        // Hidden first, so returning false leaves no bar. Either the activity or its current award
        // being missing counts as nothing to show.
        binding.gmIdFragmentMygameBottomRewardView.gone()
        val activityDetails = list?.currentActivity() ?: return false
        val awardDetail = activityDetails.currentAward() ?: return false
        binding.gmIdFragmentMygameBottomRewardView.visible()
        binding.gmIdFragmentMygameBottomRewardView.show(
            awardDetail.pack?.name ?: "",
            awardDetail.title ?: ""
        ) {
            viewModel.drawAward(
                DrawAwardReq(activityDetails.id ?: 0L, awardDetail.id ?: 0L)
            )
            LogBuilder().apply {
                page(getPageName())
                action("OtherClick")
                type("BottomBarClick")
                name("reward")
                param("context", activityDetails.awards.firstOrNull()?.title)
            }.click()
        }
        LogBuilder().apply {
            page(getPageName())
            action("OtherView")
            type("BottomBar")
            name("reward")
            param("context", activityDetails.awards.firstOrNull()?.title)
        }.view()
        return true
    }

    private fun showNewcomerDialog(activityList: List<ActivityData>? = iTapADTaskServer.currentTasks()): Boolean {
        if (!activityList.isNullOrEmpty() &&
            !MyGameSpUtils.getInstance().isClicked(ClickRecordKey.CLICK_NEWCOMER_DIALOG)
        ) {
            // Falls back to the top activity when the fragment is detached. Without either,
            // nothing is shown and the bars below are tried.
            val top = activity ?: topActivity() ?: return false
            val binding = MygameLayoutNewcomerDialogBinding.inflate(top.layoutInflater)
            // One dialog at a time. When one is already showing, this still reports true, so the
            // lower-priority bars are not shown.
            if (newcomerDialog?.isShowing == true) {
                return true
            }
            newcomerDialog = DialogHelper.showCustomDialog(top, binding.root, useMask = false)
            binding.gmIdLayoutNewcomerDialogCloseBtn.setOnClickListener {
                // isFastClick drops repeated taps so the close action runs once.
                if (isFastClick()) return@setOnClickListener
                // Marked before checkRewardViews runs again, so the dialog is not reopened and the
                // task bar is checked next.
                MyGameSpUtils.getInstance().markClicked(ClickRecordKey.CLICK_NEWCOMER_DIALOG)
                newcomerDialog?.dismiss()
                checkRewardViews()
            }
            binding.gmIdLayoutNewcomerDialogTitleGuide.setOnClickListener {
                if (isFastClick()) return@setOnClickListener
                MyGameSpUtils.getInstance().markClicked(ClickRecordKey.CLICK_NEWCOMER_DIALOG)
                newcomerDialog?.dismiss()
                val uri = BoosterUri().apply {
                    path("/activity/weekly")
                    build()
                }
                BoosterRouter.open(top, uri.toUri())
                checkRewardViews()
                LogBuilder().apply {
                    page(getPageName())
                    action("OtherClick")
                    type("NewcomerRewardClick")
                }.click()
            }
            LogBuilder().apply {
                page(getPageName())
                action("OtherView")
                type("NewcomerRewardDialog")
            }.view()
            return true
        }
        return false
    }

    override fun onRefresh() {
        // Same as a user change: a full reload followed by a login tips update.
        refreshList(true)
        updateLoginTips()
    }
}
