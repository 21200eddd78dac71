/*
 * Shows a floating boost window for one game and drives it from booster callbacks. While attached
 * to a window it is registered as a BriroRex booster listener. onBoostStart marks a boost as
 * running. The first ping or finish callback then starts a sequence that runs once per boost: it
 * polls booster status every second, slides the window, and either opens the game or asks through
 * a dialog. Error and report callbacks slide the window back and cancel the jobs. Success,
 * failure, quality and lifetime figures are sent to analytics along the way.
 */
package com.zenlelix.rocket.component.boostingwindow

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.d
import com.blankj.utilcode.util.r
import com.blankj.utilcode.util.y
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.R
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.rx.isRepeatedClick
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.ext.ViewAnimatorFactory
import com.zenlelix.rocket.commonlibrary.ext.currentActivity
import com.zenlelix.rocket.commonlibrary.ext.getScreenName
import com.zenlelix.rocket.commonlibrary.livedata.AppPreferences
import com.zenlelix.rocket.commonlibrary.livedata.AppStatusWatcher
import com.zenlelix.rocket.commonlibrary.livedata.BoosterManager
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.utils.BoosterEventListener
import com.zenlelix.rocket.commonlibrary.utils.DurationFormatter
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.utils.TagStyleFactory
import com.zenlelix.rocket.commonlibrary.utils.ToastHelper
import com.zenlelix.rocket.commonlibrary.utils.anim.Interpolators
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView
import com.zenlelix.rocket.game.repository.GameRepositoryV2
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsLifeTimeReq
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsLocationDto
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsLogger
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsNetworkDto
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsQualityReq
import com.zenlelix.rocket.tap.app.AppRepository
import com.zenlelix.rocket.tap.app.bean.AppInfoLocalBean
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import com.zenlelix.rocket.brirorex.listener.BoosterError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance

class BoostingWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BoosterEventListener {

    /**
     * gameBean, appInfo and gameId are set from outside and are only read here, for labels, click
     * targets and analytics ids. Each of them may be null, so every use has a fallback.
     */
    var gameBean: GameBean? = null
    var appInfo: AppInfo? = null
    var gameId: Long? = null
    /**
     * boostStarted is true once the first ping or finish callback for a boost has arrived, and
     * blocks repeat runs of showBoostStart. boosting spans onBoostStart until a result is
     * reported, so that each boost reports success or failure at most once.
     */
    private var boostStarted = false
    private var boosting = false

    var animListener: BoostingWindowListener? = null

    private var nodeId: String? = null

    private val gameRepo: GameRepositoryV2 by BaseApplication.instance.di.instance()
    private val appRepo: AppRepository by BaseApplication.instance.di.instance()
    /**
     * Built lazily so that the same instance is passed both when attaching and when detaching. The
     * first callback stops updatePingDisplay from holding back empty pings. The second allows that
     * again and starts a fresh count of three placeholder retries.
     */
    private val appStatusListener by lazy {
        AppStatusWatcher(
            {
                retryEnable = false
            },
            {
                retryEnable = true
                retryCount = 0
            }
        )
    }
    val appInfoObserver: Observer<AppInfoLocalBean> = AppInfoObserver(this)

    companion object {
        // Target translationY values for animateOut and animateIn. The expanded value is negated,
        // so the view rises slightly above its resting position, while the collapsed value pushes
        // it down.
        private val COLLAPSED_OFFSET = y.a(58.0f)
        private val EXPANDED_OFFSET = -y.a(6.0f)
    }

    init {
        LayoutInflater.from(context).inflate(2131558504, this, true)
    }

    /**
     * Listener registration is tied to window attachment, so a detached window gets no booster
     * callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BriroRex.addGameBoosterListener(this)
        d.a(appStatusListener)
    }

    /**
     * Everything registered in onAttachedToWindow is undone here. Pending coroutines are also
     * cancelled, because their scopes are not bound to the view's lifecycle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BriroRex.removeGameBoosterListener(this)
        d.b(appStatusListener)
        appInfoLiveData?.removeObserver(appInfoObserver)
        appInfoLiveData = null
        releaseJobs()
    }

    private var qualityCount = 0
    private var statusJob: Job? = null
    private var boostStartJob: Job? = null
    private var timeUpdateJob: Job? = null
    var appInfoLiveData: LiveData<AppInfoLocalBean>? = null
    private var retryEnable = true
    private var retryCount = 3
    private val maxRetryCount = 3

    /**
     * Used both on detach and at the end of every boost. It cancels the polling and start-sequence
     * jobs and drops the app info observer, so nothing from an ended boost can update the views
     * later.
     */
    private fun releaseJobs() {
        statusJob?.cancel()
        boostStartJob?.cancel()
        boostStartJob = null
        timeUpdateJob?.cancel()
        timeUpdateJob = null
        appInfoLiveData?.removeObserver(appInfoObserver)
        appInfoLiveData = null
    }

    private fun bindGameInfo() {
        findViewById<TapSimpleDraweeView>(R.id.boosting_window_game_icon).setImage(appInfo?.icon)
        // The game's own name is preferred. Otherwise the first title label of appInfo is used.
        // When neither exists, no tag is shown.
        val title = gameBean?.name ?: appInfo?.titleLabels?.firstOrNull()
        findViewById<TapCompatTagTitleView>(R.id.boosting_window_game_tag_title).apply {
            // reset clears tags left from an earlier bind before the new one is set.
            reset()
            if (title != null) {
                setTags(arrayOf(TagStyleFactory.createTagBuilder().apply {
                    setText(title)
                    setSpacing(0f)
                }.build()))
            }
            setTitle(appInfo?.title)
            refresh()
            show()
        }

        // Tapping the window opens the boost page only while a booster is active and gameId is
        // known.
        setOnClickListener {
            if (isRepeatedClick()) return@setOnClickListener
            if (BriroRex.isBooster()) {
                gameId?.let { BoostActions.go2BoostPage(context, it) }
            }
        }
        findViewById<ImageView>(R.id.boosting_window_stop_button).setOnClickListener {
            if (isRepeatedClick()) return@setOnClickListener
            // The stop button acts only when MainActivityV2 is on top. Even then it only asks for
            // confirmation instead of stopping the booster directly.
            if (ActivityUtils.getTopActivity() is MainActivityV2) {
                req2StopBooster()
            }
        }
    }

    private fun req2StopBooster() {
        BoosterManager.confirmStopBooster()
    }

    /**
     * Ends the boost on the UI side. It clears boostStarted so the next boost can run
     * showBoostStart again, slides the window to EXPANDED_OFFSET, and cancels all jobs.
     */
    private fun stopBoosting() {
        boostStarted = false
        animateIn()
        releaseJobs()
    }

    private fun beginBoost(boosterId: Long) {
        // Polls once per second on the IO dispatcher and posts each non-null status to the main
        // thread. The main-thread launch is a child of timeUpdateJob, so cancelling that job also
        // cancels any pending UI update.
        timeUpdateJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                val status = BriroRex.getBoosterStatus(boosterId)
                launch(Dispatchers.Main) {
                    if (status != null) {
                        updatePingDisplay(status.time, status.pingInfo)
                    }
                }
                delay(1000)
            }
        }
        // Shows the "--" placeholders until the first status or ping value arrives.
        resetLatencyLabels()
    }

    private fun resetLatencyLabels() {
        findViewById<TextView>(R.id.boosting_window_boost_latency).text = "-- ms"
        findViewById<TextView>(R.id.boosting_window_boost_loss).text = "-- %"
    }

    private fun showStartDialog() {
        val topActivity = ActivityUtils.getTopActivity()
        var activity: Activity? = topActivity
        // If no activity in the list is suitable, activity becomes null and no dialog is shown.
        if (BoostActions.checkIsBoostWindowActivity(topActivity)) {
            // 当前页面不适合弹窗时，找第一个可以弹窗的页面
            activity = ActivityUtils.getActivityList().firstOrNull { !BoostActions.checkIsBoostWindowActivity(it) }
        }
        val dialogActivity = activity
        if (dialogActivity != null) {
            val content = StringResolver.getFormattedString(2131820597)
            val cancelText = StringResolver.getFormattedString(2131820590)
            val continueText = StringResolver.getFormattedString(2131820596)
            val checkText = StringResolver.getFormattedString(2131820820)
            // When the user has hidden this dialog, nothing is shown and no view event is logged.
            if (!AppPreferences.isShowAutoStartDialog()) {
                return
            }
            DialogHelper.showCustomDialog(
                dialogActivity,
                null,
                content,
                continueText,
                cancelText,
                false,
                checkText,
                StartDialogClickHandler(dialogActivity, this, activity)
            ) { checked: Boolean ->
                AppPreferences.setHideAutoStartDialog(checked)
                AnalyticsEvent().apply {
                    setScreen(this@BoostingWindowView.context.currentActivity()?.getScreenName())
                    setAction("OtherClick")
                    setEventName("StartDlgCancel")
                    setTargetId(appInfo?.id)
                    putParam("is_not_notice", checked)
                }.send()
            }
            // The view event is logged after the dialog has been requested, and only when a host
            // activity was found.
            AnalyticsEvent().apply {
                setScreen(dialogActivity.getScreenName())
                setAction("OtherView")
                setEventName("StartDialog")
                setTargetId(gameBean?.id?.toString())
            }.sendView()
        }
    }

    /**
     * Used when a boost stops. It moves the window to EXPANDED_OFFSET over 300 ms and widens the
     * shadow by 5% when the animation ends. animateOut resets that scale.
     */
    private fun animateIn() {
        animListener?.onBoostingStart()
        ViewAnimatorFactory.create(this).apply {
            translationY(EXPANDED_OFFSET)
            duration(300L)
            withEnd {
                findViewById<FrameLayout>(R.id.boosting_window_shadow).scaleX = 1.05f
            }
            start()
        }
    }

    /**
     * Used by the start sequence. It restores the shadow scale and drops the window to
     * COLLAPSED_OFFSET over 150 ms with deceleration.
     */
    private fun animateOut() {
        findViewById<FrameLayout>(R.id.boosting_window_shadow).scaleX = 1f
        animListener?.onBoostingStop()
        ViewAnimatorFactory.create(this).apply {
            translationY(COLLAPSED_OFFSET)
            duration(150L)
            interpolator(Interpolators.decelerate())
            start()
        }
    }

    /**
     * The toast appears only when the boost had reached the started state. A failure result is
     * reported only while boosting is still true, so an error that arrives after a success report
     * is not counted twice.
     */
    override fun onBoosterError(boosterId: Long, errorType: BoosterError, vpnErrorMessage: Throwable?) {
        if (boostStarted) {
            showErrorToast(errorType)
        }
        stopBoosting()
        if (boosting) {
            boosting = false
            reportBoostResult(boosterId, false, errorType)
        }
        if (errorType == BoosterError.VpnError) {
            AnalyticsLogger.setVpnState(false)
        }
    }

    override fun onBoosterFinish(boosterId: Long) {
        showBoostStart(boosterId)
    }

    /**
     * Each ping may be the first sign that a boost has started, so showBoostStart is called before
     * the display and quality updates. Later calls return at once.
     */
    override fun onPingResult(boosterId: Long, duration: Long, pingInfo: PingInfo) {
        showBoostStart(boosterId)
        updatePingDisplay(duration, pingInfo)
        reportQuality(pingInfo)
    }

    /**
     * With retryCount at 0 and no delay values, the first three empty pings raise the count to 1,
     * 2 and 3 and show only the placeholders. A fourth empty ping falls through to showPingInfo.
     * Any ping with data sets the count to the maximum, so later empty pings are shown directly.
     * While retryEnable is false, empty pings are shown directly too.
     */
    private fun updatePingDisplay(l: Long, pingInfo: PingInfo) {
        val time = DurationFormatter.formatDuration(l)
        findViewById<TextView>(R.id.boosting_window_boost_time).text = time
        if (pingInfo.delayCellular == null && pingInfo.delayWifi == null && pingInfo.delayDefault == null) { // 没有数据的时候限制重试次数
            if (retryEnable) {
                if (retryCount < maxRetryCount) {
                    retryCount++
                    resetLatencyLabels() // 循环检测，先显示兜底数据，覆盖之前的数据
                    return
                }
            }
        } else { // 只要是有数据立即让剩余重试全部作废
            retryCount = maxRetryCount
        }
        showPingInfo(pingInfo)
    }

    private fun showPingInfo(pingInfo: PingInfo) {
        val pingStr = "${pingInfo.showDelay}ms"
        val lossStr = "${pingInfo.loss}%"
        findViewById<TextView>(R.id.boosting_window_boost_latency).text = pingStr
        findViewById<TextView>(R.id.boosting_window_boost_loss).text = lossStr
    }

    private fun updateBoostState() {
        if (AppPreferences.isAutoStartGame()) {
            openGameDetail()
        } else {
            showStartDialog()
        }
    }

    private fun openGameDetail() {
        appInfo?.identifier?.let { AppUtil.openGame(it) }
    }

    /**
     * boosterId 0 is ignored. Everything below runs once per boost until stopBoosting clears
     * boostStarted.
     */
    private fun showBoostStart(boosterId: Long) {
        if (boosterId == 0L) {
            return
        }
        if (boostStarted) {
            return
        }
        // The node id is saved here, for the lifetime report sent when the boost ends.
        nodeId = BriroRex.getNodeId()
        boostStarted = true
        beginBoost(boosterId)
        // The booster state is checked again after each delay, about 1 s and then 1.3 s. If the
        // booster stops in between, the slide and the game launch are skipped. The boosting check
        // means success is reported only if neither an error nor a report has arrived first.
        boostStartJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (!BriroRex.isBooster()) {
                return@launch
            }
            animateOut()
            delay(300)
            if (!BriroRex.isBooster()) {
                return@launch
            }
            if (boosting) {
                updateBoostState()
                boosting = false
                reportBoostResult(boosterId, true)
            }
        }
    }

    /**
     * The event is sent only when a top activity exists. error is null on success, so errorType is
     * then sent as null.
     */
    private fun reportBoostResult(boosterId: Long?, isSucceed: Boolean, error: BoosterError? = null) {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            activity.getScreenName()
            AnalyticsEvent().apply {
                setScreen(activity.getScreenName())
                setAction("BoostStartResult")
                setEventName("Game")
                setTargetId(gameBean?.id.toString())
                putParam("boosterID", boosterId?.toString())
                putParam("result_type", if (isSucceed) "Success" else "Failure")
                putParam("errorType", error?.name)
            }.sendCustom()
        }
    }

    /**
     * boosting is cleared before stopping, so a report that ends a boost never triggers a failure
     * result. The lifetime report falls back to 0 when report is null.
     */
    override fun onBoosterReport(boosterId: Long, report: BoosterReport?) {
        boosting = false
        stopBoosting()
        reportLifeTime(report?.totalTime ?: 0L)
    }

    /**
     * The counter starts again at each onBoostStart, so the 10th, 20th and later pings of a boost
     * are reported. Pings with no delay values at all are skipped even on those counts.
     */
    private fun reportQuality(pingInfo: PingInfo) {
        qualityCount++
        // 每 10 次测速上报一次质量数据
        if (qualityCount % 10 == 0) {
            try {
                if (pingInfo.delayDefault != null ||
                    pingInfo.delayWifi != null ||
                    pingInfo.delayCellular != null) {

                    try {
                        AnalyticsLogger.reportQuality(AnalyticsQualityReq(
                            gameId ?: 0L,
                            BriroRex.getNodeId(),
                            AnalyticsLocationDto(),
                            AnalyticsNetworkDto(),
                            delay = pingInfo.delayDefault ?: pingInfo.delayWifi ?: pingInfo.delayCellular ?: 0,
                            loss = pingInfo.loss))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                r.b("Quality upload failed")
            }
        }
    }

    /**
     * Opens the boosting window in which success or failure is reported, and starts the quality
     * count from zero.
     */
    override fun onBoostStart(boosterId: Long) {
        qualityCount = 0
        boosting = true
        AnalyticsLogger.setVpnState(true)
    }

    private fun reportLifeTime(totalTime: Long) {
        // Missing ids fall back to 0 and an empty string, so a report is always sent.
        val lifeRequest = AnalyticsLifeTimeReq(
            gameId ?: 0L, totalTime = totalTime, nodeId = nodeId ?: "")
        AnalyticsLogger.reportLifeTime(lifeRequest)
    }

    /**
     * Each listed error type gets its own message. OtherVpn and VpnError share one. Any other type
     * shows the general message in the else branch.
     */
    private fun showErrorToast(error: BoosterError) {
        when (error) {
            BoosterError.NetWorkError -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821078))
            }
            BoosterError.OtherVpn, BoosterError.VpnError -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821084))
            }
            BoosterError.UserVerifyError -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821082))
            }
            BoosterError.GameVerifyError -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821077))
            }
            BoosterError.AbnormalUser -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821076))
            }
            BoosterError.OtherDeviceLogin -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821079))
            }
            BoosterError.RepeatedBooster -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821081))
            }
            BoosterError.VPNNeedRestart -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821083))
            }
            else -> {
                ToastHelper.showShortToast(StringResolver.getFormattedString(2131821080))
            }
        }
    }

}
