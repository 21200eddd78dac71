/*
 * Shows the detail page of a running boost as a bottom sheet that slides up over a dimmed
 * background and closes the activity when it is hidden. initData builds the header icons and the
 * like button with its firework overlay, then wires clicks, LiveData observers and optional ads.
 * The first expansion of the sheet starts the network check and, unless the page was opened with
 * RE_ENTER, runs checkLaunchState, a persisted three-step flow that can end in a delayed
 * startGame. Nearly every user action calls resetBoostState, which cancels that pending launch.
 * The activity listens to BoostServer only between onResume and onPause.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.marginEnd
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.gone
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.visible
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.base.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import androidx.core.graphics.ColorUtils
import com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod
import com.zenlelix.rocket.commonlibrary.action.LoginCallback
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.booster.ConnectionState
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.PackageKeys
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.applyWindowStyle
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.formatNumber
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import com.zenlelix.rocket.commonlibrary.protocol.ad.loader.AdRequest
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.view.FireworkView
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityBoostBinding
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutLikeBinding
import com.zenlelix.rocket.moudle.boost.features.detail.contract.DetailDataSource
import com.zenlelix.rocket.moudle.boost.features.detail.network.DetailState
import com.zenlelix.rocket.moudle.boost.features.detail.viewmodel.BoostDetailViewModel
import com.zenlelix.rocket.moudle.boost.features.detail.viewmodel.NetworkCheckViewModel
import com.zenlelix.rocket.booster.launch.GameLauncher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance
import org.kodein.di.instanceOrNull

class BoostDetailActivity : CommonBaseActivity<BoostActivityBoostBinding>(), BoostListener {
    /**
     * Inflated in initLikeView and added as a header view; null before that, which is why every
     * use goes through a safe call.
     */
    private var likeBinding: BoostLayoutLikeBinding? = null
    /**
     * 烟花
     */
    internal var fireworkView: FireworkView? = null
    /**
     * Attached to gbIdActBoostContent in setupBottomSheet; moving it to STATE_HIDDEN is how this
     * page closes, since its callback then finishes the activity.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * 延迟启动游戏的任务
     */
    private var launchJob: Job? = null
    /**
     * Created only outside IoRegion, so the info click listener in bindClickListeners is attached
     * only there.
     */
    private var infoIcon: View? = null
    /**
     * Becomes true on the first STATE_EXPANDED and keeps the network check start and
     * checkLaunchState to that first expansion; it is saved and restored so a recreated activity
     * does not rerun them.
     */
    private var hasExpanded = false
    /**
     * While false, onPause calls resetBoostState, so leaving the page cancels a pending delayed
     * launch.
     */
    private var inBackground = false
    internal val detailViewModel: DetailDataSource by viewModels<BoostDetailViewModel>()
    /**
     * A shared singleton rather than an activity-scoped ViewModel, so check results and progress
     * come from one source for every observer.
     */
    private val networkCheckViewModel = NetworkCheckViewModel.INSTANCE
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    /**
     * Optional binding; when nothing is bound this is null and initAdLoader loads no ad.
     */
    private val adManager: AdManager? by BaseApplication.instance.di.instanceOrNull()
    /**
     * Read once from the "open_method" extra that start() puts; a missing or non-BoostOpenMethod
     * extra falls back to START_BOOST.
     */
    private val openMethod by lazy {
        val serializableExtra = intent.getSerializableExtra("open_method") as? BoostOpenMethod
        serializableExtra ?: BoostOpenMethod.START_BOOST
    }

    override fun getContentViewId(): Int {
        return R.layout.boost_activity_boost
    }

    override fun getTitleText(): String {
        return ""
    }

    /**
     * Order matters: initLikeView and the info icon must exist before bindClickListeners,
     * otherwise their safe calls silently attach no listener.
     */
    override fun initData() {
        setRightIcon(R.drawable.ic_gb_share)
        setBackIcon(R.drawable.ic_gb_arrow_down)
        // The share icon is hidden in IoRegion.
        setRightIconVisibility(if (AppDeviceHelper.isIoRegion()) {
            View.GONE
        } else {
            View.VISIBLE
        })
        if (!AppDeviceHelper.isIoRegion()) {
            // Inside this branch the offset argument resolves to 53dp.
            infoIcon = addRightIcon(
                R.drawable.ic_gb_info_center,
                SizeUtils.dp2px(if (AppDeviceHelper.isIoRegion()) 11f else 53f).toInt()
            )
        }
        initLikeView()
        setupBottomSheet()
        bindClickListeners()
        bindObservers()
        initAdLoader()
        applyWindowStyle()
    }

    /**
     * Returns false only when isBoosting() is true and the state is none of Stopping, Stopped or
     * Idle; any other combination reports true.
     */
    override fun hasCustomLoading(): Boolean {
        val boosterState = BoostServer.INSTANCE.getBoosterState()
        return !BoostServer.INSTANCE.isBoosting() ||
            boosterState == ConnectionState.Stopping ||
            boosterState == ConnectionState.Stopped ||
            boosterState == ConnectionState.Idle
    }

    private fun initLikeView() {
        // Inflated with a null parent, so layout params are set by hand before adding it to the
        // header.
        likeBinding = BoostLayoutLikeBinding.inflate(LayoutInflater.from(this), null, false)
        likeBinding?.root?.apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            ).apply {
                // End margin is 16dp in IoRegion and 100dp elsewhere; gravity END pins the like
                // button to the right of the header.
                marginEnd = (if (AppDeviceHelper.isIoRegion()) SizeUtils.dp2px(16f) else SizeUtils.dp2px(100f)).toInt()
                gravity = Gravity.END
            }
            addHeaderView(this)
        }
        // Waits for layout because the firework view is sized around the measured like view. With
        // maxRadius 300 and a 100x60 view, insetX is 100 and insetY is 120, so the square overlay
        // is centred on the button.
        likeBinding?.root?.doOnLayout { view ->
            val size = FireworkView.maxRadius
            val yTriggerPadding = (size - view.measuredHeight) / 2f
            val xTriggerPadding = (size - view.measuredWidth) / 2f
            fireworkView = FireworkView(
                this,
                insetX = xTriggerPadding,
                insetY = yTriggerPadding,
                canFire = FireworkCheck(this)
            )
            // bottomMargin is negative so the square reaches below the header bottom by half the
            // size difference, e.g. -(300-60)/2 = -120; marginEnd shifts it right by the same half
            // on the x axis (100 in the example).
            val params = ConstraintLayout.LayoutParams(size, size).apply {
                bottomToBottom = R.id.gb_id_act_boost_header
                bottomMargin = -(size - view.measuredHeight) / 2
                rightToRight = R.id.gb_id_act_boost_header
                marginEnd = view.marginEnd - (size - view.measuredWidth) / 2
            }
            fireworkView?.layoutParams = params
            // Added to the sheet content rather than the header, so the overlay can extend past
            // the header bounds.
            fireworkView?.let { binding.gbIdActBoostContent.addView(it) }
        }
    }

    /**
     * Called from almost every interaction and from onPause, so any user action aborts a pending
     * delayed launch and restores the start button text.
     */
    private fun resetBoostState() {
        launchJob?.cancel()
        binding.gbIdActBoostStartGameText.setText(R.string.tap_booster_start_game)
    }

    private fun bindClickListeners() {
        likeBinding?.likeContainer?.setOnClickListener {
            onLikeClick(it)
        }
        // Login check uses callbacks that do nothing; the tap's lasting effect is the
        // pending-launch cancel.
        infoIcon?.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            UserRouter.checkLoginState(this, onHandle = object : LoginCallback {
                override fun onLoginSuccess() {}
                override fun onLoginRetry() {}
                override fun onLoginRegister() {}
                override fun onLoginFailed() {}
            })
            resetBoostState()
        }
        // A tap on the root closes the page only once the sheet is already hidden.
        binding.root.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                finishAfterTransition()
            }
        }
        binding.gbIdActBoostStopBoost.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // If the boosting game id is not in the repository, nothing is logged and no confirm
            // dialog appears, but the pending launch is still cancelled. Confirming the stop calls
            // onBackPressed, which hides the sheet and so finishes the page.
            gameRepositories.getGameById(BoostServer.INSTANCE.getBoostingGameId())?.let { bean ->
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("OtherClick")
                    setType("StopBoostClick")
                    setIdentify(bean.appId.toString())
                    putParam("boosterID", bean.gameId)
                    logClick()
                }
                GameBoosterHelper.confirmStopGame(this, bean.appId, bean.gameId) { onBackPressed() }
            }
            resetBoostState()
        }
        binding.gbIdActBoostStartGame.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // Logs only when the game is found; startGame repeats the lookup itself.
            gameRepositories.getGameById(BoostServer.INSTANCE.getBoostingGameId())?.let { bean ->
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("ButtonClick")
                    setType("ClickBoost")
                    setIdentify(bean.appId.toString())
                    putParam("boosterID", bean.gameId)
                    putParam("package_name", bean.getPackageName())
                    logClick()
                }
                startGame()
            }
            resetBoostState()
        }
        // These rows only cancel a pending launch here; any further click handling lives in the
        // item views.
        binding.gbIdActBoostGameInfo.onItemClick = { resetBoostState() }
        binding.gbIdActBoostSpeedInfo.onItemClick = { resetBoostState() }
        binding.gbIdActBoostNodeInfo.onItemClick = { resetBoostState() }
        // The Diagnose event is logged only once gameBean holds a value.
        binding.gbIdActBoostNetCheck.onItemClick = {
            resetBoostState()
            detailViewModel.gameBean.value?.let { data ->
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("ButtonClick")
                    setType("Diagnose")
                    setIdentify(data.appId.toString())
                    putParam("boosterID", data.gameId)
                    putParam("package_name", data.getPackageName())
                    logClick()
                }
            }
        }
    }

    private fun onLikeClick(view: View) {
        // While fireworks are still playing after a like, a second tap is ignored, so a like
        // cannot be undone mid-animation; a tap on an unliked button always toggles.
        if (fireworkView?.hasActiveFireworks() == true && detailViewModel.isLiked.value == true) return
        detailViewModel.toggleLike()
        resetBoostState()
    }

    /**
     * All observers are bound to this activity's lifecycle, so updates stop after it is destroyed.
     */
    private fun bindObservers() {
        networkCheckViewModel.results.observe(this) { state ->
            updateRecheckState(state)
        }

        networkCheckViewModel.progress.observe(this) { progress ->
            updateNetCheckProgress(progress)
        }

        detailViewModel.gameExtra.observe(this) { bean ->
            updateLikeCount(bean)
        }

        detailViewModel.isLiked.observe(this) { isLiked ->
            updateLikeState(isLiked)
        }

        detailViewModel.boostError.observe(this) { message ->
            onExitRequested(message)
        }
        // The darkening mask follows the result panel's visibility.
        with(binding.gbIdActBoostNetResult) {
            setVisibilityListener {
                if (it) binding.gbIdActBoostMask.visible() else binding.gbIdActBoostMask.gone()
            }
        }
    }

    private fun updateRecheckState(state: DetailState) {
        // makeInvisible keeps the container's layout space while a check runs, so surrounding
        // views do not shift.
        if (state is DetailState.CheckState) binding.gbIdActBoostRecheckContainer.makeInvisible() else binding.gbIdActBoostRecheckContainer.visible()
        // Loaded spins the icon 200 full turns over 200000 ms, one turn per second at constant
        // speed; a tap in this state only cancels the pending launch and logs, it does not restart
        // the check.
        if (state is DetailState.Loaded) {
            binding.gbIdActBoostRecheckText.text = ResourceUtils.getString(R.string.tap_booster_checking)
            binding.gbIdActBoostRecheckIcon.animate()
                .setInterpolator(LinearInterpolator())
                .rotationBy(200.0f * 360.0f)
                .setDuration(200000L)
                .start()
            binding.gbIdActBoostRecheckContainer.setOnClickListener {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                resetBoostState()
                AnalyticsEventBuilder().apply {
                    setPath("/Sandbox/Plugins")
                    setAction("ReDiagnose")
                    logPerform()
                }
            }
        } else {
            // Any state other than Loaded stops the spin, resets the angle to 0 and lets the
            // container restart the check through networkCheckViewModel.start().
            binding.gbIdActBoostRecheckIcon.animate().cancel()
            binding.gbIdActBoostRecheckIcon.rotation = 0f
            binding.gbIdActBoostRecheckText.text = ResourceUtils.getString(R.string.boost_check_network_reloadCheck)
            binding.gbIdActBoostRecheckContainer.setOnClickListener {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                networkCheckViewModel.start()
                resetBoostState()
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("ReDiagnose")
                    logPerform()
                }
            }
        }
        // Both views get the same state after the container has been updated.
        binding.gbIdActBoostNetCheck.showState(state)
        binding.gbIdActBoostNetResult.bindNetworkState(state)
    }

    private fun updateNetCheckProgress(progress: Int) {
        binding.gbIdActBoostNetCheck.updateCountdown(progress)
    }

    private fun updateLikeCount(data: GameExtraBean) {
        // A count of zero or less shows empty text instead of "0".
        likeBinding?.likeCount?.text = if (data.likeNum <= 0) "" else data.likeNum.formatNumber(this)
    }

    private fun updateLikeState(isLiked: Boolean) {
        likeBinding?.likeIcon?.setImageResource(if (isLiked) R.drawable.ic_gb_like_num_selected else R.drawable.ic_gb_like_num_defult)
        likeBinding?.likeCount?.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(if (isLiked) R.color.GB_Primary_TapBlue else R.color.GB_Gray_08))
    }

    /**
     * An error from the view model closes the page through the same sheet-hide path as back.
     */
    private fun onExitRequested(msg: String) {
        onBackPressed()
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws if the content view has no BottomSheetBehavior in a
        // CoordinatorLayout parent.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.gbIdActBoostContent)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Dragging becomes possible only after the sheet has fully opened once;
                        // the peek height is raised to the screen height at the same time.
                        bottomSheetBehavior?.isDraggable = true
                        bottomSheetBehavior?.peekHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight()
                        // The network check is started only on the first expansion; later
                        // expansions leave a running or finished check alone.
                        if (!hasExpanded) {
                            lifecycleScope.launchWhenCreated {
                                networkCheckViewModel.start()
                            }
                        }
                        // RE_ENTER calls checkPrepare on every expansion and never reaches
                        // checkLaunchState from here; other open methods run the launch check on
                        // the first expansion only.
                        if (openMethod == BoostOpenMethod.RE_ENTER) {
                            networkCheckViewModel.checkPrepare()
                        } else if (!hasExpanded) {
                            checkLaunchState()
                        }
                        hasExpanded = true
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        finishAfterTransition()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The offset runs from -1 (hidden) to 0 (collapsed) and 0 to 1 (expanded), so the
                // mask alpha follows the sheet: -0.25 gives 0.75 and 0.5 gives 0.5.
                if (slideOffset < 0) {
                    setMaskAlpha(1 + slideOffset)
                } else {
                    setMaskAlpha(slideOffset)
                }
            }
        })
        // Starts fully transparent and not draggable until the first expansion.
        setMaskAlpha(0f)
        bottomSheetBehavior?.isDraggable = false
        // Posted so it runs after layout; if the boost has ended by then the sheet is hidden,
        // which finishes the page, otherwise it is expanded, triggering the callback above.
        binding.gbIdActBoostBackground.post {
            if (!BoostServer.INSTANCE.isBoosting()) {
                onBackPressed()
                return@post
            }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initAdLoader() {
        // Ads load only for START_BOOST in IoRegion.
        if (openMethod != BoostOpenMethod.START_BOOST || !AppDeviceHelper.isIoRegion()) return
        adManager?.createLoader(object : AdRequest {})?.loadAd(this, PackageKeys.appKey)
    }

    private fun startGame() {
        val bean = gameRepositories.getGameById(BoostServer.INSTANCE.getBoostingGameId())
        if (bean != null) {
            // Launches a copy whose gameType is replaced by BoostServer's launch config; a missing
            // game launches nothing, but the button text is still reset.
            GameLauncher.openGame(bean.copy(gameType = BoostServer.INSTANCE.getLaunchConfig()), this)
        }
        binding.gbIdActBoostStartGameText.setText(R.string.tap_booster_start_game)
    }

    private fun launchGameDelay() {
        launchJob?.cancel()
        // Cancelling first keeps at most one pending launch; the job runs after 1500 ms unless
        // resetBoostState or the lifecycle cancels it.
        launchJob = lifecycleScope.launch {
            delay(1500L)
            startGame()
        }
    }

    private fun setMaskAlpha(alpha: Float) {
        // alpha in 0..1 becomes 0..255 with truncation, e.g. 0.5 gives 127, and replaces the
        // colour resource's own alpha.
        binding.gbIdActBoostBackground.setBackgroundColor(
            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.Black_40), (alpha * 255).toInt())
        )
    }

    /**
     * Confirm stores policyAgreed = true and schedules the delayed launch; cancel stores false.
     * Either choice is logged, and an impression is logged if gameBean is loaded.
     */
    private fun showAutoLaunchDialog() {
        val title = ResourceUtils.getString(R.string.tap_booster_auto_launch_game_dialog_title)
        val content = ResourceUtils.getString(R.string.tap_booster_auto_launch_game_dialog_desc)
        val negative = ResourceUtils.getString(R.string.commonCancel)
        val positive = ResourceUtils.getString(R.string.tap_booster_auto_launch_game_dialog_confirm)
        DialogFactory.showBindingDialog(
            this,
            title,
            content,
            positive,
            negative,
            false,
            {
                AppStateStore.policyAgreed.value = true
                launchGameDelay()
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("Autostart")
                    putParam("is_cancel", false)
                    logPerform()
                }
            },
            {
                AppStateStore.policyAgreed.value = false
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("Autostart")
                    putParam("is_cancel", true)
                    logPerform()
                }
            }
        )
        detailViewModel.gameBean.value?.let { data ->
            AnalyticsEventBuilder().apply {
                setPath(getName())
                setAction("OtherView")
                setType("StartDialog")
                setIdentify(data.appId.toString())
                putParam("boosterID", data.gameId)
                logImpression()
            }
        }
    }

    /**
     * Confirm opens the keep-alive settings page through the app's URI dispatcher; cancel does
     * nothing beyond closing the dialog.
     */
    private fun showKeepAliveDialog() {
        val title = ResourceUtils.getString(R.string.keep_alive_title)
        val content = ResourceUtils.getString(R.string.keep_alive_dialog_desc)
        val negative = ResourceUtils.getString(R.string.commonCancel)
        val positive = ResourceUtils.getString(R.string.keep_alive_dialog_confirm)
        DialogFactory.showDialog(
            this,
            title,
            content,
            positive,
            negative,
            false,
            onConfirm = {
                BaseApplication.instance.dispatchUri(
                    this,
                    BoosterUri().appendPath("/setting/keepalive").rebuild().getDelegate(),
                    null
                )
            }
        )
        detailViewModel.gameBean.value?.let { data ->
            AnalyticsEventBuilder().apply {
                setPath(getName())
                setAction("OtherView")
                setType("AntiDropDialog")
                setIdentify(data.appId.toString())
                putParam("boosterID", data.gameId)
                logImpression()
            }
        }
    }

    private fun checkLaunchState() {
        // A SWITCH launch config skips the whole dialog flow and starts the game at once, without
        // touching the stored step.
        if (BoostServer.INSTANCE.getLaunchConfig() == PlatformType.SWITCH) {
            startGame()
            return
        }
        val kv = MmkvStore.getDefaultStore()
        // 0：先提示保活，1：再询问是否自动启动游戏，2：按用户选择自动启动
        when (kv.getInt("launch_check_state", 0)) {
            0 -> {
                // Steps 0 and 1 advance only for START_BOOST; other open methods leave the step
                // unchanged. In IoRegion the keep-alive hint is skipped: the step becomes 1 and
                // the recursive call immediately shows the auto-launch dialog. Elsewhere the hint
                // is shown and the question waits for the next call.
                if (openMethod == BoostOpenMethod.START_BOOST) {
                    kv.putInt("launch_check_state", 1)
                    if (AppDeviceHelper.isIoRegion()) {
                        checkLaunchState()
                    } else {
                        showKeepAliveDialog()
                    }
                }
            }
            1 -> {
                if (openMethod == BoostOpenMethod.START_BOOST) {
                    showAutoLaunchDialog()
                    // Moves to 2 as soon as the dialog is shown, whichever button is pressed. The
                    // choice itself is stored in AppStateStore.policyAgreed (the settings
                    // page's auto-start switch) by the dialog
                    // callbacks.
                    kv.putInt("launch_check_state", 2)
                }
            }
            2 -> {
                // Step 2 applies to every open method; the game launches after the delay only when
                // policyAgreed is true, and false or no value does nothing.
                if (AppStateStore.policyAgreed.value == true) launchGameDelay()
            }
        }
    }

    /**
     * With no game found, the share extra carries the string "null" as app id and null for the
     * other two fields.
     */
    override fun onRightIconClick(view: View) {
        val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
        val bean = gameRepositories.getGameById(BoostServer.INSTANCE.getBoostingGameId())
        BoostActions.openShareActivity(
            this,
            extra = ShareExtra(
                bean?.appId.toString(),
                bean?.gameId?.toString(),
                bean?.title
            )
        )
        resetBoostState()
    }

    /**
     * Back never finishes directly; hiding the sheet lets its callback finish the activity after
     * the transition.
     */
    override fun onBackPressed() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onDestroy() {
        // Stops the long rotation animation on the recheck icon before the views go away.
        binding.gbIdActBoostRecheckIcon.animate().cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // While paused the activity gets no booster callbacks, so onBoostResumed runs only while
        // the page is in front.
        BoostServer.INSTANCE.removeBoosterListener(this)
        if (!inBackground) resetBoostState()
    }

    override fun onResume() {
        super.onResume()
        BoostServer.INSTANCE.setBoosterListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onRestoreData so a recreated page neither restarts the network check nor
        // reruns the launch check.
        outState.putBoolean("hasExpanded", hasExpanded)
    }

    override fun onRestoreData(data: Bundle) {
        super.onRestoreData(data)
        hasExpanded = data.getBoolean("hasExpanded", false)
    }

    /**
     * A resumed boost re-enters the launch flow at whatever step is stored.
     */
    override fun onBoostResumed(gameId: Long) {
        checkLaunchState()
    }

    /**
     * Used as the analytics path; it includes the current boosting game id.
     */
    override fun getName(): String = "/BoostingPage/" + BoostServer.INSTANCE.getBoostingGameId()

    companion object {
        // Launches only when the context resolves to an Activity; otherwise the call does nothing.
        fun start(context: Context, openMethod: BoostOpenMethod) {
            val activity = context.findActivity()
            if (activity != null) {
                activity.startActivityWithPath(Intent(context, BoostDetailActivity::class.java).apply {
                    putExtra("open_method", openMethod)
                })
            }
        }
    }
}
