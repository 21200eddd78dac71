/*
 * Shows a splash screen over the calling activity at startup, picks and shows one full-screen ad,
 * then runs a caller-supplied callback and closes. start stores the callback in companion state
 * and launches the splash from the caller's activity. initData cancels that waiting job, skips ads
 * for MOBILE_VIP cards, waits up to 12 s for the ad state, and sends the config down an
 * image-banner path or a view-model request path by platform. Timeout, error, missing data, skip
 * click and countdown end all pass through onAdFinish, which runs the callback once the activity
 * is resumed and then finishes.
 */
package com.zenlelix.rocket.extra.startup.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.Px
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.image.ImageEngine
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import com.zenlelix.rocket.extra.startup.model.SplashShowType
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.protocol.ad.banner.BannerAd
import com.zenlelix.rocket.commonlibrary.protocol.ad.banner.BannerListener
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.extra.startup.R
import com.zenlelix.rocket.extra.startup.splash.source.SplashAdCache
import com.zenlelix.rocket.extra.startup.repo.SplashConfigRepo
import com.zenlelix.rocket.extra.startup.databinding.StartupLayoutSplashBinding
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig
import com.zenlelix.rocket.extra.startup.ui.widget.BoosterSplashAdView
import com.zenlelix.rocket.extra.startup.ui.widget.BoosterSplashTapAdView
import com.zenlelix.rocket.extra.startup.viewmodel.SplashViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.system.exitProcess

class SplashActivity : CommonBaseActivity<StartupLayoutSplashBinding>() {

    companion object {

        /**
         * Shared between the caller and the splash instance. onAdFinish clears it after invoking
         * it, and onPause reads null as "the handover already happened".
         */
        private var pendingCallback: (() -> Unit)? = null
        /**
         * Job in the caller's lifecycleScope; while it is active, further start calls launch no
         * second splash.
         */
        private var pendingJob: Job? = null

        /**
         * A context that does not resolve to an AppCompatActivity runs the callback at once with
         * no splash. A repeat call while the job is active only replaces the callback, so the
         * latest callback is the one invoked.
         */
        fun start(context: Context, callback: () -> Unit) {
            // 1. 只允许 AppCompatActivity 打开开屏页，其它地方不打开
            (context.findActivity() as? AppCompatActivity)?.also {
                pendingCallback = callback
                // todo 需要防止相同对象多次调用，或者让 Application 处理事件
                if (pendingJob?.isActive != true) {
                    // The job lives in the caller's lifecycleScope, so it is also cancelled if
                    // that activity is destroyed.
                    pendingJob = it.lifecycleScope.launch {
                        // Called from a SplashActivity, the job completes immediately without
                        // opening another splash.
                        if (it !is SplashActivity) {
                            context.startActivity(Intent(it, SplashActivity::class.java))
                            // Stays pending until the splash cancels it in initData.
                            awaitCancellation()
                        }
                    }
                }
            } ?: callback.invoke()
        }
    }

    override fun getContentViewId(): Int = R.layout.startup_layout_splash

    private val viewModel: SplashViewModel by viewModels()

    /**
     * Resolved lazily from the application's DI container on first access.
     */
    private val userDataServer: CardTypeProvider by BaseApplication.instance.di.instance()
    private val slsLogger: SlsLogger by BaseApplication.instance.di.instance()

    private var adJob: Job? = null
    private var adItem: BannerAd? = null

    private var finishJob: Job? = null

    // 用来标记返回键状态
    private var backPressed = false

    /**
     * Set by onGameBound. onResume then closes the splash, and showTapAd closes at once instead of
     * counting down.
     */
    private var adReady = false

    // 开屏已经被关闭，不能复开
    private var splashDismissed: Boolean = false

    /**
     * Both ad views report through this one listener; each of its callbacks ends in onAdFinish.
     */
    private val splashAdListener = object : BannerListener {
        // Holds elapsedRealtime from onAdShown; if that never fires it stays 0 and reportAdView
        // measures from boot.
        private var showStartTime = 0L

        override fun onAdShown() {
            showStartTime = SystemClock.elapsedRealtime()
        }

        // Also called directly by the skip button and at the end of the countdown, so the view is
        // reported before the splash closes.
        override fun onAdRefresh() {
            reportAdView(showStartTime, "Fullscreen", "SplashActivity", adItem?.getGameBean())
            onAdFinish()
        }

        override fun onAdError() {
            onAdFinish()
        }

        // Reports the click and marks adReady, so returning to the splash (onResume) closes it.
        override fun onGameBound(bean: WrapGameBean) {
            adReady = true
            reportAdClick("Fullscreen", "SplashActivity", bean)
        }
    }

    /**
     * The first press shows a toast and opens a 2 s window; a second press inside it closes every
     * activity in the task and ends the process.
     */
    override fun onBackPressed() {
        if (backPressed) {
            // 关闭全部 Activity
            finishAffinity()
            // 退出程序，防止程序以非正常流程退出
            exitProcess(status = 0)
        } else {
            ToastUtils2.showShortRes(R.string.toastSystemBackFirst)
            backPressed = true
            // 2s 后，backPressed 变回 false
            lifecycleScope.launch {
                delay(2_000)
                backPressed = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adItem?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Once the callback has been handed over (null), leaving the splash closes it; while it is
        // still pending, the splash stays so the ad can resume.
        if (pendingCallback == null) finish()
    }

    override fun onResume() {
        super.onResume()
        // Set when the user interacted with the ad, so coming back to the splash ends it.
        if (adReady) onAdFinish()
    }

    override val isNavigationBarEnabled: Boolean
        get() = false

    override val isObserveEnabled: Boolean
        get() = false

    override fun getTitleText(): String = ""

    override fun initData() {
        observeViewModel()
        // Releases the caller's awaitCancellation, so pendingJob is no longer active and a later
        // start can open a new splash.
        pendingJob?.cancel()
        lifecycleScope.launch {
            // 1. 如果是手游的会员，那么这里需要去掉广告
            val userCardType = userDataServer.getCardType(false)
            if (userCardType == VipCard.CardType.MOBILE_VIP) {
                onAdFinish()
                return@launch
            }

            // 隐藏底部导航栏
            WindowInsetsControllerCompat(window, window.decorView).also {
                it.hide(WindowInsetsCompat.Type.navigationBars())
            }
            // 超时后结束开屏
            adJob = launch {
                // Overall 12 s limit for the ad state to arrive; it is cancelled when the state
                // arrives, and loadTapAd/loadBriroRexAd then start their own 2 s limit.
                delay(12_000)
                onAdFinish()
            }

            // Suspends until the repo publishes a non-null state; the 12 s timer is cancelled as
            // soon as it arrives.
            SplashConfigRepo.splashAdState.first { it != null }?.also { res ->
                adJob?.cancel()
                val data = res.data

                // 没有广告的情况
                if (data == null) {
                    onAdFinish()
                    return@also
                }

                // 等布局完成后再处理，才能拿到广告容器的尺寸
                binding.root.post {
                    handleAdConfig(data)
                }
            }
        }

        // The skip button reuses onAdRefresh to report and close; ClickThrottle drops rapid repeat
        // taps.
        binding.adCountdown.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            splashAdListener.onAdRefresh()
        }
    }

    private fun observeViewModel() {
        // 广告加载完成后，直接展示
        viewModel.adData.observe(this) { bean ->
            if (bean == null) {
                onAdFinish()
                return@observe
            }
            // 广告数据加载完成，开始显示广告
            adItem = object : BannerAd {
                private var title: String? = null
                override fun attachTo(containerView: ViewGroup) {}

                override fun destroy() {}

                override fun getAdId(): String {
                    // The appId as text, or empty when tapAD or appId is null.
                    return bean.tapAD?.appId?.toString().orEmpty()
                }

                override fun getAdTitle(): String {
                    return title.orEmpty()
                }

                override fun getGameBean(): WrapGameBean {
                    return bean
                }
            }
            // 展示 TAP 广告
            showTapAd(bean)
        }
    }

    /**
     * Container size is in pixels and decides between the 16:9 and 4:3 images on the image path.
     */
    private fun handleAdConfig(config: SplashAdConfig) {
        // 根据广告类型分别加载，未知类型直接结束开屏
        val drawableWidth = binding.adContainer.width
        val drawableHeight = binding.adContainer.height
        when (config.platform) {
            AdPlatform.BriroRexSelf -> {
                // 需要执行一个广告检索的流程
                loadBriroRexAd(drawableWidth, drawableHeight, config)
            }
            AdPlatform.TapAd -> {
                // 加载 Tap 的广告
                loadTapAd(config)
            }
            else -> {
                onAdFinish()
            }
        }
    }

    // 加载 TAP 广告的逻辑
    private fun loadTapAd(config: SplashAdConfig) {
        // 首先处理超时的逻辑
        adJob = lifecycleScope.launch {
            delay(2_000)
            onAdFinish()
        }
        // 去请求广告
        viewModel.loadTapAd(config)
    }

    // 加载 BriroRex 广告的逻辑
    private fun loadBriroRexAd(@Px drawableWidth: Int, @Px drawableHeight: Int, config: SplashAdConfig) {
        // 首先处理超时的逻辑
        adJob = lifecycleScope.launch {
            delay(2_000)
            onAdFinish()
        }
        val imageLoader: ImageEngine by BaseApplication.instance.di.instance()
        // 以服务器时间（秒）为准
        val currentTimeMillis = (config.serverTime - config.localTime) + System.currentTimeMillis() / 1000
        // 屏幕较长时使用 16:9 的图片
        val isLongScreen = drawableHeight * 9 > drawableWidth * 14
        // Picks the first banner with a non-empty url, a non-empty image for this screen shape, an
        // allowed show type and a current time inside [showStart, showEnd], bounds included.
        val findBanner = config.boosterSplashAds.firstOrNull { banner ->
            if (banner.url.isNullOrEmpty()) return@firstOrNull false
            val pic = if (isLongScreen) banner.pic16by9 else banner.pic4by3
            if (pic.isNullOrEmpty()) return@firstOrNull false
            when (banner.showType) {
                SplashShowType.ONCE -> {
                    // A lastShowedAt of 0 or more counts as already shown, so an unshown ONCE
                    // banner must hold a negative value.
                    if (banner.lastShowedAt >= 0) return@firstOrNull false
                }
                SplashShowType.ONCE_PER_DAY -> {
                    // Compares whole 86400 s day numbers: at now 172800 (day 2), a banner last
                    // shown at 170000 (day 1) passes, one shown at 172900 (day 2) is skipped.
                    if (currentTimeMillis / 86400 <= banner.lastShowedAt / 86400) return@firstOrNull false
                }
                else -> Unit
            }
            currentTimeMillis <= banner.showEnd && banner.showStart <= currentTimeMillis
        }
        if (findBanner == null) {
            onAdFinish()
            return
        }
        val builder = ImageRequest.newBuilder()
        builder.setContext(this)
        val url = if (isLongScreen) findBanner.pic16by9 else findBanner.pic4by3
        // The filter above already rejected banners whose image for this shape is null or empty.
        builder.setUrl(url!!)
        builder.setSuccessCallback { bitmap: Bitmap ->
            if (bitmap != null && !isFinishing) {
                SystemClock.elapsedRealtime()
                adJob?.cancel()
                // Stamps the show with the same server-adjusted seconds and saves the whole
                // config, so later launches apply the ONCE and ONCE_PER_DAY rules.
                findBanner.lastShowedAt = (config.serverTime - config.localTime) + System.currentTimeMillis() / 1000
                SplashAdCache().saveSplashAdConfig(config)
                val adView = BoosterSplashAdView(this)
                adView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                adView.setListener(splashAdListener)
                adView.setAd(bitmap, findBanner.url!!)
                binding.adContainer.addView(adView)
                return@setSuccessCallback
            }
            // Reached when the activity is already finishing, which ends the splash instead of
            // adding the view.
            onAdFinish()
        }
        builder.setFailedCallback {
            onAdFinish()
        }
        imageLoader.load(builder.build())
    }

    private fun onAdFinish() {
        // Ignores calls while a finish is pending, so the many paths that end the splash run the
        // callback at most once.
        if (finishJob?.isActive != true && !splashDismissed) {
            // launchWhenResumed holds the handover while the splash is paused, for example when a
            // timeout fires while the user is in another app.
            finishJob = lifecycleScope.launchWhenResumed {
                // The callback runs before finish, so the caller's startup continues while the
                // splash is still on top.
                pendingCallback?.invoke()
                pendingCallback = null
                // 清除关闭开屏页的定时器
                adJob?.cancel()
                // The start goes on under the splash, so the splash closes once it has handed over.
                finish()
            }
        }
    }

    // 显示 Tap 广告的逻辑
    private fun showTapAd(bean: WrapGameBean) {
        // Stops the 2 s timeout from loadTapAd, because the ad is now showing and the countdown
        // takes over.
        adJob?.cancel()
        val bannerView = BoosterSplashTapAdView(this)
        bannerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bannerView.setListener(splashAdListener)
        bannerView.setAd(bean)
        binding.adContainer.addView(bannerView)

        // 展示跳过页面的提示，并处理自动关闭的逻辑
        binding.adCountdown.show()
        lifecycleScope.launch {
            // adReady 已置位时直接关闭
            if (adReady) {
                splashAdListener.onAdRefresh()
                return@launch
            }
            // Shows 5 down to 0, one step per second, so the ad stays about 6 s before it is
            // reported and closed.
            repeat(6) { index ->
                val countdownSecond = 5 - index
                binding.adCountdown.text = getString(
                    R.string.tap_booster_splash_skip_with_count_down,
                    countdownSecond
                )
                delay(1_000)
            }
            splashAdListener.onAdRefresh()
        }
    }

    /**
     * The context argument becomes the identify value and method goes into the "context"
     * parameter; event is "download" only when the bean has tapAD data.
     */
    private fun reportAdClick(context: String?, method: String?, bean: WrapGameBean?) = AnalyticsEventBuilder().also {
        it.setAction("AdClick")
        it.setType("SplashAd")
        it.setIdentify(context)
        it.putParam("context", method)
        it.putParam("spaceAD", bean?.tapAD?.spaceId)
        it.setExtra(
            slsLogger.generateSLSLogJSON(
                context = this,
                logId = bean?.tapAD?.appId,
                spaceId = bean?.spaceId?.toString(),
                adKind = bean?.tapAD?.via,
                adPlatform = "TAP",
                tapAdId = bean?.tapAD?.traceId,
                event = if (bean?.tapAD != null) "download" else null
            )
        )
    }.logClick()

    private fun reportAdView(
        showStartTime: Long,
        context: String?,
        method: String?,
        bean: WrapGameBean?
    ) = AnalyticsEventBuilder().also {
        // Integer division keeps whole seconds: a 4.7 s view logs 4.
        val playtime = (SystemClock.elapsedRealtime() - showStartTime) / 1_000
        it.setAction("AdView")
        it.setType("SplashAd")
        it.setIdentify(context)
        it.putParam("context", method)
        it.putParam("playtime", playtime)
        it.putParam("spaceAD", bean?.tapAD?.spaceId)
        it.setExtra(
            slsLogger.generateSLSLogJSON(
                context = this,
                logId = bean?.tapAD?.appId,
                spaceId = bean?.spaceId?.toString(),
                adKind = bean?.tapAD?.via,
                adPlatform = "TAP",
                tapAdId = bean?.tapAD?.traceId,
            )
        )
    }.logImpression()
}
