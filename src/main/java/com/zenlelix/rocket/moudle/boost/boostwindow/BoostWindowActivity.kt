/*
 * Shows one game, chosen by id, as a bottom sheet that either lets the user pick a region or runs
 * a boost loading view, then closes itself with a slide-out animation. initData loads the game
 * from the repository; if it is missing, the game's LiveData is observed until a valid bean
 * arrives. initFromIntent then reads the confirm mode and the force flag. If no region picker is
 * needed, a pre-check over the supported boost modes must pass before any view appears; otherwise
 * the region view appears at once. Most exits go through boostAfterDelay, and windowState records
 * which view is visible, which decides whether back presses and mask taps close the window.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.ext.getMatchingRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.getRegionInfos
import com.zenlelix.rocket.commonlibrary.bean.ext.hasRegions
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.isValidForSwitch
import com.zenlelix.rocket.commonlibrary.bean.ext.resetRegionCache
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.animation.PathEasings
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.BoostConfirmMode
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.createViewWrapper
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityBoostWindowBinding
import com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView.BoostStarter
import com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView.LoadingWindowListener
import com.zenlelix.rocket.moudle.boost.view.boostregionselectview.RegionWindowListener
import com.zenlelix.rocket.moudle.boost.windowview.BoostStartTaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.instance

class BoostWindowActivity : CommonBaseActivity<BoostActivityBoostWindowBinding>() {

    /**
     * Decides what a confirmed region does: WITH_CONFIRM saves the region and opens the node list
     * page, while WITH_BOOST starts a boost or reuses the one already running.
     */
    private var showType: BoostConfirmMode = BoostConfirmMode.WITH_BOOST
    /**
     * A copy of the repository bean whose gameType is replaced by the intent's platform type, or
     * PHONE when that extra is absent; while it is null, the game?.run blocks below do nothing.
     */
    private var game: GameBean? = null
    private var forceSelectRegion = false
    /**
     * Set only when the game was not in the repository at initData, and kept so that every exit
     * path can detach gameObserver.
     */
    private var gameLiveData: LiveData<GameBean>? = null

    // 0-区服选择View， 1-loading-view
    private var windowState = 0

    /**
     * Set only by onLoadingFinished; boostAfterDelay checks it to decide whether to call
     * BoostStartTaskManager.taskStart before finishing.
     */
    private var loading = false

    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val iUserDataServer: CardTypeProvider by BaseApplication.instance.di.instance()
    private val eventComponentProvider: RewardGuideHost by BaseApplication.instance.di.instance()
    private val iPaymentServer: PaymentService by BaseApplication.instance.di.instance()

    /**
     * Used as the duration of the slide-out, the region fade and the collapse, and as the wait
     * before acting on views that are being hidden.
     */
    val animationDuration = 200L

    companion object {
        /**
         * The container starts this far below its resting place when sliding in and returns there
         * when sliding out.
         */
        private val hiddenOffset: Int = SizeUtils.dp2px(240f)
        private val collapsedHeight = SizeUtils.dp2px(218f)
        private val interpolator = PathEasings.easeIn

        /**
         * Held in the companion object, so all instances share it; it records whether the service
         * was already boosting this same package and launch config, and it is later passed to
         * taskStart.
         */
        private var isBoosting = false

        // Read by the pre-check helpers (BoostPreCheckCollector and its purchase handlers).
        fun gameOf(activity: BoostWindowActivity): GameBean? = activity.game
        fun userDataServerOf(activity: BoostWindowActivity): CardTypeProvider = activity.iUserDataServer
        fun eventComponentProviderOf(activity: BoostWindowActivity): RewardGuideHost = activity.eventComponentProvider
        fun paymentServerOf(activity: BoostWindowActivity): PaymentService = activity.iPaymentServer
        /**
         * Exposes the private hint to the pre-check helpers outside the class.
         */
        fun showVipOutdatedHintOf(activity: BoostWindowActivity) = activity.showVipOutdatedHint()

        fun start(
            context: Context,
            gameId: Long,
            forceSelectRegion: Boolean,
            gameType: PlatformType,
            showType: BoostConfirmMode
        ) {
            // Uses the same extra keys that initData and initFromIntent read; any exception from
            // startActivity is caught, so the caller sees nothing.
            try {
                val intent = Intent(context, BoostWindowActivity::class.java)
                intent.putExtra("boostWindowGameID", gameId)
                intent.putExtra("boostGameType", gameType)
                intent.putExtra("boostWindowForceSelectRegion", forceSelectRegion)
                intent.putExtra("show_type", showType)
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    private val regionSelectListener = object : RegionWindowListener {
        override fun onRegionConfirmed(boosterRegion: RegionBean) {
            // Looks up the region's own gameId by areaId; for example, areaId 5 matching an entry
            // with gameId 1234 gives 1234, and no match or a null game gives 0.
            val gameId = game?.getRegionInfos()?.firstOrNull {
                it.areaId == boosterRegion.areaId
            }?.gameId ?: 0L
            when (showType) {
                BoostConfirmMode.WITH_CONFIRM -> {
                    game?.run {
                        // Stores the chosen region's gameId under the parent game's gameId, then
                        // notifies the local repo without a forced update, before closing and
                        // opening the node list page.
                        BoosterState2.saveSelectedRegionGameId(this.gameId, gameId)
                        gameRepositories.getLocalGameRepo().notifyGameBean(this, forceUpdate = false)
                    }
                    boostAfterDelay(0)
                    BoostActions.openBoostNodeListPage(this@BoostWindowActivity, game)
                }
                BoostConfirmMode.WITH_BOOST -> {
                    BoostServer.INSTANCE.apply {
                        val running = this.isBoosting()
                        val lastGameId = this.getBoostingGameId()
                        // A new boost starts unless the service is already running for this
                        // region's gameId with the same launch config; for example, when the
                        // service is running 1234 under the same config and region 1234 is chosen,
                        // the code only launches the game and closes.
                        if (!running ||
                            gameId != lastGameId ||
                            this@BoostWindowActivity.game?.gameType != this.getLaunchConfig()
                        ) {
                            // The permission check is forced for special regions, and
                            // startBoosting runs only in its callback, so the loading view appears
                            // only once the check completes.
                            AppDeviceHelper.triggerPermissionCheck(
                                this@BoostWindowActivity,
                                isForce = game.isSpecialRegion(),
                                callback = {
                                    startBoosting(gameId)
                                }
                            )
                        } else {
                            // The service already boosts this region, so the installed game is
                            // launched by package and the window closes.
                            GameLauncher.launchGameWithPackage(game?.getPackageName(), game?.appId)
                            boostAfterDelay(0)
                        }
                    }
                }
            }
        }

        // Cancelling the picker and finding no region both close the window without boosting.
        override fun onCancel() {
            boostAfterDelay(0)
        }

        override fun onNoRegionAvailable() {
            boostAfterDelay(0)
        }
    }

    private val loadingWindowListener =object : LoadingWindowListener {
        override fun onLoadingFailed() {
            boostAfterDelay(0)
        }

        override fun onLoadingFinished() {
            // Marking loading makes the close hand the game to BoostStartTaskManager, and the 200
            // ms wait comes first; a failed load closes the window without that handoff.
            loading = true
            boostAfterDelay(200)
        }
    }

    /**
     * Beans that fail isValidForSwitch are ignored and the wait goes on; the first valid bean
     * becomes game, runs initFromIntent and removes this observer, so it acts only once.
     */
    private val gameObserver = Observer<GameBean> { bean ->
        if (!bean.isValidForSwitch()) {
            return@Observer
        }
        val newGame = bean?.copy(gameType = intent.extras?.getSerializable("boostGameType") as? PlatformType ?: PlatformType.PHONE)
        game = newGame
        initFromIntent()
        removeGameObserver()
    }

    private fun removeGameObserver() {
        gameLiveData?.removeObserver(gameObserver)
    }

    override fun getContentViewId(): Int {
        return R.layout.boost_activity_boost_window
    }

    override val isObserveEnabled: Boolean
        get() = fullScreen

    override fun hasCustomLoading(): Boolean {
        return true
    }

    override fun getTitleText(): String = ""

    private var fullScreen = false

    override fun initData() {
        // A missing id extra becomes 0; a null result leaves observeGame to wait on LiveData.
        game = gameRepositories.getGameById(intent.extras?.getLong("boostWindowGameID") ?: 0)
        game = game?.copy(gameType = intent.extras?.getSerializable("boostGameType") as? PlatformType ?: PlatformType.PHONE)
        // This also runs with a null game: unless selection is forced, the pre-check does nothing,
        // so nothing shows until the observer delivers a game and calls initFromIntent again.
        initFromIntent()
        observeGame()
    }

    override fun getName(): String? = getActivityPage()

    override fun onBackPressed() {
        // super is never called, so back only closes the window while the region view is up and is
        // ignored while loading.
        if (windowState == 0) {
            boostAfterDelay(0)
        }
    }

    override fun onDestroy() {
        // observeForever is not bound to the lifecycle, so the observer must be removed here or it
        // would keep this activity referenced.
        removeGameObserver()
        super.onDestroy()
    }

    private fun observeGame() {
        if (game == null) {
            gameLiveData = gameRepositories.getGameListRepo().getGameLiveData(
                intent.extras?.getLong("boostWindowGameID") ?: 0
            )
            gameLiveData?.observeForever(gameObserver)
        }
    }

    private fun initFromIntent() {
        /** 配置是否显示区服选择页面 **/
        showType = intent.extras?.getSerializable("show_type") as BoostConfirmMode
        forceSelectRegion = intent.extras?.getBoolean("boostWindowForceSelectRegion")?: false

        // Without a picker, views appear only after the pre-check passes; on failure the activity
        // finishes after 100 ms with no hide animation.
        if (!isRegionSelectionRequired()) {
            boostPreCheck(onPass = {
                setupViews()
                showWindow()
            }, onFail = {
                lifecycleScope.launchWhenCreated {
                    delay(100)
                    finish()
                }
            })
        }else {
            setupViews()
            showWindow()
        }
    }

    /** 检查是否需要显示区服选择页面 **/
    private fun isRegionSelectionRequired(): Boolean {
        // For example, with forceSelectRegion false, a game that has regions but no matching saved
        // region needs the picker, while a game with a match goes straight to loading.
        return forceSelectRegion || (isBoostable() && !hasRegionInfo())
    }

    private fun isBoostable(): Boolean {
        return game?.hasRegions() ?: false
    }

    //有区服默认选中
    private fun hasRegionInfo(): Boolean {
        return game?.getMatchingRegion() != null
    }

    private fun setupViews() {
        binding.boostWindowLoadingArea.loadingWindowListener = loadingWindowListener
        /** 显示区服选择页面 **/
        if (isRegionSelectionRequired()) {
            showRegionSelectView()
        }else {
            showLoadingView()
        }
        binding.boostWindowMask.setOnClickListener {
            // Mask taps are throttled and close the window only while the region view is showing.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            if (windowState == 0) {
                boostAfterDelay(0)
            }
        }
    }

    private fun showWindow() {
        dimMask()
        slideContainerIn()
    }

    private fun clearMask() {
        binding.boostWindowMask.animate().alpha(0f)
    }

    private fun dimMask() {
        binding.boostWindowMask.animate().alpha(0.4f)
    }

    private fun slideContainerOut() {
        binding.boostWindowContainer.animate()
            .setInterpolator(interpolator)
            .translationY(hiddenOffset.toFloat())
            .setDuration(animationDuration)
    }

    private fun slideContainerIn() {
        binding.boostWindowContainer.apply {
            // The translation is reset to the hidden offset first, so the slide always starts from
            // below; no duration is set here, so the animator's default applies.
            translationY = hiddenOffset.toFloat()
            animate().translationY(0f)
        }
    }

    private fun animateRegionAreaOut() {
        binding.boostWindowRegionArea.animate()
            .alpha(0F)
            .scaleX(0.95F)
            .scaleY(0.95F)
            .setDuration(animationDuration)
    }

    private fun collapseContainer() {
        val wrapper = binding.boostWindowContainer.createViewWrapper()
        wrapper.setStartHeight(collapsedHeight)
        wrapper.setDuration(animationDuration)
        wrapper.start()
    }

    private fun boostAfterDelay(delay: Long) {
        // Order matters: wait, detach the observer, animate out, then wait one animation duration
        // so the slide completes before finish. overridePendingTransition(0, 0) suppresses the
        // system transition because the window has already animated itself.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(delay)
            removeGameObserver()
            hideWindowWithAnimation()
            delay(animationDuration)
            // A finished loading hands over to the detail sheet of the boost it started.
            if (loading) BoostStartTaskManager.taskStart(game, isBoosting)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    private fun showRegionSelectView() {
        game?.run {
            binding.boostWindowRegionArea.setGameInfo(this, showType)
            binding.boostWindowRegionArea.setListener(regionSelectListener)
            show(binding.boostWindowRegionArea)
            windowState = 0
            AnalyticsEventBuilder().apply {
                setPath(getName())
                setAction("OtherView")
                setType("AreaDialog")
                setIdentify(appId.toString())
                putParam("boosterID", gameId)
            }.logImpression()
        }
    }

    private fun showLoadingView() {
        game?.run {
            binding.boostWindowLoadingArea.bindGameInfo(this)
            show(binding.boostWindowLoadingArea)
            // This is computed before BoostStarter.startBoost, so it reflects whether a matching
            // boost was running before this one began; the failure callback closes the window.
            isBoosting = BoostServer.INSTANCE.isBoosting() &&
                    this.getPackageName() == BoostServer.INSTANCE.boostingPackageName &&
                    this.gameType == BoostServer.INSTANCE.getLaunchConfig()

            BoostStarter.startBoost(this) {
                loadingWindowListener.onLoadingFailed()
            }
            windowState = 1
        }
    }

    //重置加载动画
    private fun resetLoadingView() {
        binding.boostWindowLoadingArea.showLoading()
    }

    internal fun startBoosting(gameId: Long) {
        game?.run {
            // Called from the permission callback; the region cache is reset to the chosen gameId
            // before binding, so the loading view shows that region.
            this.resetRegionCache(gameId)
            binding.boostWindowLoadingArea.bindGameInfo(this)
            animateChangeToLoadingLayout()
            isBoosting = BoostServer.INSTANCE.isBoosting() &&
                    this.getPackageName() == BoostServer.INSTANCE.boostingPackageName &&
                    this.gameType == BoostServer.INSTANCE.getLaunchConfig()

            BoostStarter.startBoost(this) {
                loadingWindowListener.onLoadingFailed()
            }
            windowState = 1
        }
    }

    private fun animateChangeToLoadingLayout() {
        lifecycleScope.launch(Dispatchers.Main) {
            collapseContainer()
            animateRegionAreaOut()
            // Waits for the fade and the collapse to end before hiding the region area and
            // restarting the loading animation; windowState is also set to 1 at once by the
            // caller.
            delay(animationDuration)
            hide(binding.boostWindowRegionArea)
            resetLoadingView()
            windowState = 1
        }
    }

    private fun showVipOutdatedHint() {
        // Only SingleChannel gets the single-channel name, and every other mode gets the
        // dual-channel name; the default mode is then applied and named in the toast.
        val modeText = if (BoostServer.INSTANCE.getDefaultBoosterMode() == BoosterMode2.SingleChannel) {
            ResourceUtils.getString(R.string.boost_mode_single_channel_name)
        } else {
            ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_name)
        }
        val mode = BoostServer.INSTANCE.getDefaultBoosterMode()
        BoostServer.INSTANCE.setBoosterMode(mode)
        ToastUtils2.showShortText(ResourceUtils.getString(R.string.boost_failed_hint_vip_outdate, modeText))
    }

    private fun boostPreCheck(onPass: () -> Unit, onFail: () -> Unit) {
        // With a null game neither callback runs; otherwise the supported modes are collected by a
        // BoostPreCheckCollector that holds both callbacks.
        if (game != null) {
            lifecycleScope.launch {
                BoostServer.INSTANCE.getSupportBoostModes().collect(BoostPreCheckCollector(this@BoostWindowActivity, onPass, onFail))
            }
        }
    }

    private fun hideWindowWithAnimation() {
        // Reverses showWindow: the mask fades out and the container slides down.
        clearMask()
        slideContainerOut()
    }
}
