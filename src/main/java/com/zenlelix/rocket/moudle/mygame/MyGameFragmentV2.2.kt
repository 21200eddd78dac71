/*
 * Shows the user's game list under a collapsing header that holds a looping banner, a search
 * entry, a reward bar and a login prompt, with a pull-to-refresh layout that fades the toolbar and
 * can open the discovery activity page. onViewCreated loads the view model, builds the views, then
 * wires observers, and that order matters because the observers read myGameAdapter. Banner
 * playback is driven from lifecycle callbacks, menu visibility, refresh states, app bar offset and
 * GlobalStateHolder.pendingFlag, with isActive recording whether the outer callbacks last asked it
 * to run. Reward claims flow from the bottom bar into the view model, and its result comes back as
 * either a success dialog or an error toast.
 */
package com.zenlelix.rocket.moudle.mygame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ktx.hide
import ktx.inflateView
import ktx.show
import beans.findBestActivity
import beans.findTopAward
import beans.getPackageName
import com.blankj.utilcode.util.c0_2
import com.google.android.material.appbar.AppBarLayout
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.componentcall.DiscoveryCalls
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.extension.findTopCommonActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.extension.logFragmentScreen
import com.zenlelix.rocket.commonlibrary.extension.setMargins
import com.zenlelix.rocket.commonlibrary.global.AppConfigHolder
import com.zenlelix.rocket.commonlibrary.global.GameInstallMonitor
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.net.onFailure
import com.zenlelix.rocket.commonlibrary.net.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.widget.IEventComponentProvider
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.commonlibrary.utils.ToastUtil
import com.zenlelix.rocket.commonlibrary.view.CommonDialog
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameBannerAdapter
import com.zenlelix.rocket.moudle.mygame.item.MyGameStateViewV2
import com.zenlelix.rocket.moudle.mygame.view.MyGameBannerIndicator
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameViewModel
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.mygame.databinding.MygameFragmentLocalListBinding
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import com.youth.banner.listener.OnPageChangeListener
import analytics.Routes
import app.user.UserLoginListener
import throttle.RapidClickGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.math.abs

class MyGameFragmentV2 : CommonBaseFragment(), UserLoginListener {
    /**
     * Scoped to this fragment, so the same instance is kept for as long as the fragment lives.
     */
    private val viewModel: MyGameViewModel by viewModels()

    /**
     * Set only in setupTapList; observers such as toastMessage and currentUrl read its items, so
     * they must not fire before initViews has run.
     */
    private lateinit var myGameAdapter: MyGameAdapter

    private lateinit var binding: MygameFragmentLocalListBinding

    /**
     * Resolved from the application DI container on first use, when addBannerView builds the
     * reward container.
     */
    private val eventComponentProvider: IEventComponentProvider by BaseApplication.instance.di.instance()

    /**
     * One flag per banner position, set once that position's view event has been logged; it is
     * rebuilt all false whenever a new banner list arrives, so each list logs each page at most
     * once.
     */
    private var bannerFlags = mutableListOf<Boolean>()

    /**
     * True after an outer startBanner and false after an outer stopBanner; pendingFlag changes
     * only start or stop the banner while this is true, and they never change it.
     */
    private var isActive = true

    /**
     * Also used as pageUrl in every log event here and compared against the current screen before
     * banner views are logged.
     */
    override fun getScreenUrl(): String {
        return Routes.getMyGames()
    }

    /**
     * Needs a top activity; if there is none, no dialog is shown and no Success event is sent. The
     * dialog cannot be cancelled, so its close view is the only way to dismiss it.
     */
    private fun showRewardSuccessDialog(data: ActivityData?) {
        val openWebAward = data?.findTopAward()
        findTopCommonActivity()?.let {
            val dialogView = it.inflateView(R.layout.dialog_receive_reward_success)
            val tvRewardType = dialogView.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv)
            val tvRewardContent = dialogView.findViewById<TextView>(R.id.gm_id_receive_reward_content_tv)
            val tvClose = dialogView.findViewById<View>(R.id.gm_id_receive_dialog_close_tv)
            tvRewardType.text = openWebAward?.awardExtra?.getAwardTitle()
            tvRewardContent.text = openWebAward?.awardDescription
            val dialog = CommonDialog.showCustomViewDialog(it, dialogView, cancelable = false)
            tvClose?.setOnClickListener { dialog.dismiss() }
            LogEventBuilder()
                .pageUrl(getScreenUrl())
                .eventName("RewardResult")
                .location(data?.id?.toString())
                .element(openWebAward?.awardId?.toString())
                .param("result_type", "Success")
                .send()
        }
    }

    /**
     * An award already drawn shows the repeat toast and hides the bottom bar, so it is not offered
     * again; any other error only shows the failure toast. A Failure event is logged in both
     * cases, using the current best activity.
     */
    private fun showRewardError(e: Throwable) {
        val data = viewModel.rewardActivityList.value?.findBestActivity()
        if (e is BoosterApiException && e.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value) {
            ToastUtil.show(R.string.tap_booster_get_reward_repeat)
            binding.gmIdFragmentMygameBottomRewardView.hide()
        } else {
            ToastUtil.show(R.string.tap_booster_get_reward_failed)
        }
        val openWebAward = data?.findTopAward()
        LogEventBuilder()
            .pageUrl(getScreenUrl())
            .eventName("RewardResult")
            .location(data?.id?.toString())
            .element(openWebAward?.awardId?.toString())
            .param("result_type", "Failure")
            .send()
    }

    /**
     * Returns without starting while pendingFlag is true, and also when the banner has no items;
     * isActive is updated before either check, so a blocked call still records the request.
     */
    private fun startBanner(byOuter: Boolean = true) {
        if (byOuter) isActive = true
        if (GlobalStateHolder.pendingFlag.value == true) return
        if (binding.banner.itemCount > 0) {
            binding.banner.start()
        }
    }

    /**
     * Stops unconditionally; byOuter false comes only from the pendingFlag observer, which must
     * leave isActive as it was.
     */
    private fun stopBanner(byOuter: Boolean = true) {
        if (byOuter) isActive = false
        binding.banner.stop()
    }

    /**
     * The list's own swipe refresh is disabled here; refreshing goes through refreshList instead.
     */
    private fun setupTapList() {
        val context = context ?: return
        myGameAdapter = MyGameAdapter(viewModel)
        binding.gmIdFragmentMygameTapList.setCommonExtraView(MyGameStateViewV2(context))
        binding.gmIdFragmentMygameTapList.setLayoutManager(LinearLayoutManager(context))
        binding.gmIdFragmentMygameTapList.setAdapter(myGameAdapter)
        binding.gmIdFragmentMygameTapList.controller.getSwipeRefreshLayout()?.setEnabled(false)
        binding.gmIdFragmentMygameTapList.setRecyclerConfig { }
    }

    private fun setupRefreshLayout() {
        // Listener bodies below drive the header image, the banner and the toolbar fade from the
        // refresh layout's state and offsets.
        binding.refreshLayout.B(object : m2.f_2 {
            /**
             * 状态改变事件
             * RefreshState
             */
            override fun p(
                refreshLayout: k2.f_2,
                oldState: l2.b_2,
                newState: l2.b_2
            ) {
                // In ReleaseToTwoLevel the header image fades to full alpha over 100 ms; every
                // other state returns it to 0.2.
                when (newState) {
                    l2.b_2.ReleaseToTwoLevel -> {
                        binding.gmIdRefreshHeaderTopIv.animate().alpha(1F).setDuration(100)
                    }
                    else -> {
                        // 重置状态
                        binding.gmIdRefreshHeaderTopIv.animate().alpha(0.2F).setDuration(100)
                    }
                }
                // Only the None state lets the banner run, so it stays stopped for the whole of
                // any pull or refresh.
                if (newState == l2.b_2.None) {
                    startBanner()
                } else {
                    stopBanner()
                }
            }

            // Reloads without forcing the list's loading state unless the adapter is empty.
            override fun i(refreshLayout: k2.f_2) {
                refreshList()
            }

            override fun c(header: k2.d_2, offset: Int, extendHeight: Int) {}

            override fun j(
                header: k2.d_2,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // The header image follows the pull offset one to one.
                binding.gmIdRefreshHeaderTopIv.translationY = offset.toFloat()
                // delta maps the offset onto the fade range: below 0 the toolbar stays opaque,
                // from 0 to 1 it fades linearly, and above 1 it is hidden; for example delta 0.25
                // gives alpha 0.75.
                val delta = (offset - c0_2.a(68F)) * 1F / c0_2.a(52F)
                if (delta in 0.0..1.0) {
                    binding.toolbar.alpha = 1 - delta
                } else if (delta > 1.0) {
                    binding.toolbar.alpha = 0F
                } else {
                    binding.toolbar.alpha = 1F
                }
            }

            override fun e(footer: k2.c_2, offset: Int, extendHeight: Int) {}
            override fun f(
                footer: k2.c_2,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {}

            override fun d(header: k2.d_2, offset: Int, width: Int) {}

            override fun n(header: k2.d_2, isDragging: Boolean) {}

            override fun q(footer: k2.c_2, isDragging: Boolean) {}

            override fun r(footer: k2.c_2, offset: Int, width: Int) {}

            override fun s(refreshLayout: k2.f_2) {}
        })

        // The lambda opens the home route on the discovery tab's act sub-tab when a context is
        // attached, then returns false.
        binding.twoLevelHeader.s {
            context?.let { ctx ->
                BoosterUriRouter.openUri(ctx, BoosterUri().path("/home")
                    .param("tab", "discovery")
                    .param("subTab", "act")
                    .build().toUriString())
            }
            false
        }

        // Posted so the toolbar has been measured; the coordinator is pushed below it, then a
        // second post waits for the refresh header's height as well.
        binding.toolbar.post {
            binding.gmIdFragmentMygameCoordinatorLayout.setMargins(top = binding.toolbar.height)
            binding.pullRefreshHeader.post {
                // With a toolbar of 56 and a header of 80, offset is -24, so the header and its
                // image move up by 24 relative to their current margins.
                val offset = binding.toolbar.height - binding.pullRefreshHeader.height
                binding.gmIdRefreshHeaderTopIv.setMargins(top = offset + ((binding.gmIdRefreshHeaderTopIv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                binding.pullRefreshHeader.setMargins(top = offset)
            }
        }
        // A null refresh state is passed on as false.
        binding.banner.setRefreshState { (binding.refreshLayout.z(it == true)) }
    }

    private fun addBannerView() {
        val context = context ?: return
        // The provider's container fills the reward container in both directions.
        binding.rewardContainer.addView(
            eventComponentProvider.createContainer(context),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun setupSearchClick() {
        binding.gmIdFragmentMygameSearch.setOnClickListener {
            // Rapid repeat taps are dropped, so at most one search page opens per burst.
            if (RapidClickGuard.isRapidClick()) return@setOnClickListener
            val context = this.context ?: return@setOnClickListener
            DiscoveryCalls.openGameSearchPage(context)
        }
    }

    private fun setupLoginTips() {
        // The io region gets its own tip text; the button label is the same in both regions.
        val tipsContext = if (AppUtils.isIoRegion()) R.string.mygame_login_tips_io else R.string.mygame_login_tips
        binding.gmIdFragmentMygameloginTipsView.setTips(tipsContext, R.string.mygame_login, {
            // The check only runs while the fragment is attached, but the click is logged either
            // way.
            if (context != null) {
                AppUtils.triggerEventCheck(callback = {})
            }
            LogEventBuilder().pageUrl(getScreenUrl()).eventName("OtherClick")
                .location("BottomBarClick")
                .element("login")
                .param("context", ResourceHelper.getString(R.string.mygame_login_tips))
                .sendClick()
        })
    }

    /**
     * setupTapList must run before observeViewModels, because it creates myGameAdapter.
     */
    private fun initViews() {
        setupSearchClick()
        addBannerView()
        setupTapList()
        setupRefreshLayout()
        setupLoginTips()
    }

    private fun observeRewardData() {
        // Each emission first hides the bar; it is shown again only when a best activity exists,
        // the user is signed in or no user manager is available, and that activity has a top
        // award.
        viewModel.rewardActivityList.observe(viewLifecycleOwner) { list ->
            binding.gmIdFragmentMygameBottomRewardView.hide()
            list.findBestActivity()?.let { data ->
                val userManager = UserComponentApi.getUserManager()
                if (userManager != null && !userManager.isSignedIn()) return@let
                val award = data.findTopAward() ?: return@let
                binding.gmIdFragmentMygameBottomRewardView.show()
                binding.gmIdFragmentMygameBottomRewardView.bind(
                    award.awardExtra?.getAwardTitle().orEmpty(),
                    award.awardContent.orEmpty()
                ) { viewModel.receiveAward(data, award) }
                LogEventBuilder().pageUrl(getScreenUrl()).eventName("OtherView")
                    .location("BottomBar")
                    .element("reward")
                    .param("context", data.awardList.lastOrNull()?.awardContent)
                    .sendView()
            }
        }
        viewModel.rewardResult.observe(viewLifecycleOwner) {
            // Success hides the bar and opens the draw page or dialog; failure goes to
            // showRewardError.
            it.onSuccess { showRewardAndOpenWeb() }.onFailure { e -> showRewardError(e) }
        }
    }

    private fun observeBannerList() {
        viewModel.bannerList.observe(viewLifecycleOwner) { bannerList ->
            stopBanner()
            bannerFlags = MutableList(bannerList.size) { false }.toMutableList()
            // Only the first list creates the adapter, indicator and page listener; later lists
            // replace the data, and the listener remains in place.
            if (binding.banner.adapter == null) {
                binding.banner.setAdapter(MyGameBannerAdapter(bannerList))
                    ?.setIndicator(MyGameBannerIndicator(context))
                    ?.setLoopTime(4000)
                    ?.setScrollTime(300)
                    ?.apply {
                        val pageChangeListener = object : OnPageChangeListener {
                            override fun onPageSelected(position: Int) {
                                // Any exception here, such as a position beyond bannerFlags, is
                                // swallowed, so a mismatched list only skips logging.
                                runCatching {
                                    if (!bannerFlags[position]) {
                                        // Logs only while the host activity's screen is this
                                        // fragment's route; a null or different screen leaves the
                                        // flag unset, so the page can still be logged later.
                                        this@MyGameFragmentV2.context?.getActivity()?.getScreenUrl2().let {
                                            if (it == Routes.getMyGames()) {
                                                // Reads the latest list so that items supplied by
                                                // setDatas are logged, falling back to the list
                                                // captured at creation.
                                                val item = (viewModel.bannerList.value ?: bannerList)[position]
                                                bannerFlags[position] = true
                                                LogEventBuilder().pageUrl(Routes.getMyGames()).eventName("OtherView")
                                                    .location("Board")
                                                    .param("context", item.id)
                                                    .param("address", item.title)
                                                    .sendView()
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {}

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                        }
                        // Called by hand so the first page is logged, because only later
                        // selections reach the listener.
                        pageChangeListener.onPageSelected(0)
                        addOnPageChangeListener(pageChangeListener)
                    }
            } else {
                binding.banner.setDatas(bannerList)
            }
            startBanner()
        }
    }

    private fun observeViewModels() {
        observeBannerList()
        observeRewardData()
        // VIP users lose the header container, which changes the list's visible height, so the
        // header scroll mode is recomputed.
        GlobalStateHolder.isVip.observe(viewLifecycleOwner) {
            if (it) {
                binding.gmIdFragmentMygameHeaderContainer.hide()
            } else {
                binding.gmIdFragmentMygameHeaderContainer.show()
            }
            updateLoadMoreState()
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val abs = abs(verticalOffset)
            if (abs == appBarLayout.totalScrollRange) {
                stopBanner()
            }
            if (verticalOffset == 0) {
                startBanner()
            }

            // While v() is false, the refresh layout is enabled only when the app bar is fully
            // expanded.
            if (!binding.refreshLayout.v()) {
                binding.refreshLayout.setEnabled(verticalOffset == 0)
            }
        })
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            // Actions 1 and 5 both recompute the header scroll mode and call n(); action 3 only
            // recomputes the mode, action 4 only calls n(), and any other action is ignored.
            when (it.action) {
                1, 3, 5 -> {
                    updateLoadMoreState()
                }
            }
            when (it.action) {
                1, 4, 5 -> {
                    binding.refreshLayout.n()
                }
            }
        }
        GlobalStateHolder.toastMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                // Every adapter item is cast to GameBean; a non-null package that is not in the
                // list triggers a reload.
                val find = myGameAdapter.items.indexOfFirst { item -> (item as GameBean).getPackageName() == it }
                if (find == -1) {
                    refreshList()
                }
            }
        }
        GlobalStateHolder.currentUrl.observe(viewLifecycleOwner) {
            // Rebinds the matching row with its own item so it redraws; no match leaves the list
            // unchanged.
            val changedIndex = myGameAdapter.items.indexOfFirst { item -> (item as GameBean).getPackageName() == it }
            if (changedIndex != -1) myGameAdapter.setItemAt(changedIndex, myGameAdapter.items[changedIndex])
        }
        GlobalStateHolder.selectedGame.observe(viewLifecycleOwner) {
            // Null means nothing is selected; otherwise the package's config is removed before the
            // game is deleted.
            if (it == null) return@observe
            AppConfigHolder.removePackageConfig(it.getPackageName())
            viewModel.delete(it, true)
        }
        // The filter accepts every install change, and each one reloads the list.
        GameInstallMonitor.observeInstallState(viewLifecycleOwner, { true }) {
            refreshList()
        }
        GlobalStateHolder.globalConfig.observe(viewLifecycleOwner) {
            updateLoginTipsVisibility()
        }
        GlobalStateHolder.pendingFlag.observe(viewLifecycleOwner) {
            // Ignored while the fragment has been stopped from outside, so a cleared flag cannot
            // restart a hidden banner.
            if (isActive) {
                if (it == true) stopBanner(false)
                else startBanner(false)
            }
        }
        // Paired with unregisterListener in onDestroy.
        UserComponentApi.getUserManager()?.addLoginListener(this)
    }

    private fun refreshList(showLoading: Boolean = false) {
        // An empty list or an explicit request goes through the list widget's refresh; otherwise
        // the view model reloads quietly.
        if (myGameAdapter.itemCount == 0 || showLoading) {
            binding.gmIdFragmentMygameTapList.refresh()
        } else {
            viewModel.refreshData()
        }
    }

    private fun updateLoginTipsVisibility() {
        // Signed-in users and configs whose enableGuest is the string "true" hide the tips;
        // otherwise the reward bar is hidden so the prompt stands alone, and a view event is
        // logged each time.
        if (UserComponentApi.getUserManager()?.isSignedIn() == true) {
            binding.gmIdFragmentMygameloginTipsView.hide()
        } else {
            if (GlobalStateHolder.globalConfig.value?.enableGuest == "true") {
                binding.gmIdFragmentMygameloginTipsView.hide()
            } else {
                binding.gmIdFragmentMygameBottomRewardView.hide()
                binding.gmIdFragmentMygameloginTipsView.show()
                LogEventBuilder().pageUrl(getScreenUrl()).eventName("OtherView")
                    .location("BottomBar")
                    .element("login")
                    .param("context", ResourceHelper.getString(R.string.mygame_login_tips))
                    .sendView()
            }
        }
    }

    private fun unregisterListener() {
        val userManager = UserComponentApi.getUserManager()
        userManager?.removeLoginListener(this)
    }

    private fun updateLoadMoreState() {
        val myGameList = binding.gmIdFragmentMygameTapList.controller.getRecyclerView() ?: return
        // Posted so positions reflect the latest layout.
        myGameList.post {
            val lastVisibleItemPosition = (myGameList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // With 10 items, if row 9 is fully visible and row 0 is fully visible too, everything
            // fits, so needLoad is false and the header cannot scroll; if the last fully visible
            // row is 6, needLoad is true and the header scrolls away.
            val canScroll = lastVisibleItemPosition == ((myGameList.adapter?.itemCount ?: 0) - 1)
            val firstCompleteVisiblePosition = (myGameList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val notOverScroll = firstCompleteVisiblePosition == 0
            // An empty adapter always gives needLoad false, so the header is locked.
            val needLoad = (!canScroll || !notOverScroll) && (myGameList.adapter?.itemCount != 0)
            val layoutParams = binding.header.layoutParams as? AppBarLayout.LayoutParams
            // Reassigning layoutParams applies the new scroll flags.
            layoutParams?.scrollFlags = if (needLoad) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL else AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            binding.header.layoutParams = layoutParams
        }
    }

    private fun showRewardAndOpenWeb() {
        // Uses the current best activity, which may have changed since the claim was made.
        val data = viewModel.rewardActivityList.value?.findBestActivity()
        binding.gmIdFragmentMygameBottomRewardView.hide()
        val url = data?.drawUrl
        val context = context
        if (url != null && context != null) {
            BoosterUriRouter.openUri(context, BoosterUri().path("/to")
                .param("url", url)
                .build().toUriString())
            // After opening the draw URL, the dialog appears 200 ms later on the main thread;
            // without a URL or context it appears at once.
            CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                showRewardSuccessDialog(data)
            }
            return
        }

        showRewardSuccessDialog(data)
    }

    /**
     * These menu callbacks go through the outer start and stop, so they also set isActive.
     */
    override fun onMenuHidden() {
        super.onMenuHidden()
        stopBanner()
    }

    override fun onMenuVisible() {
        super.onMenuVisible()
        logFragmentScreen()
        startBanner()
    }

    /**
     * Both login callbacks force the list's loading path and re-evaluate the login prompt.
     */
    override fun onLoginCancel() {
        refreshList(true)
        updateLoginTipsVisibility()
    }

    override fun onUserInfoChanged(info: LoginInfo) {
        refreshList(true)
        updateLoginTipsVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is set here and read by every later method, so no method may touch it before
        // onCreateView.
        binding = MygameFragmentLocalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        unregisterListener()
        super.onDestroy()
    }

    /**
     * onPause and onStop both stop the banner and clear isActive; onResume restores it.
     */
    override fun onPause() {
        super.onPause()
        stopBanner()
    }

    override fun onResume() {
        super.onResume()
        startBanner()
    }

    override fun onStop() {
        super.onStop()
        stopBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data loading starts before the views are built; see the overview for the required order.
        viewModel.initData()
        initViews()
        observeViewModels()
    }

    companion object {
        fun newInstance(): MyGameFragmentV2 {
            return MyGameFragmentV2()
        }
    }
}
