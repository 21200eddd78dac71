/*
 * Finds the first package named in the global config's gmsAppPkgList inside the assistant-tools
 * app list, stores its status in the accelerate repository and posts it to gameLiveData.
 * observeConfig starts fetches whenever the config changes. onTopActivity then shows a bottom tip
 * over the activity once that data exists and GMS is not installed; otherwise it fetches again.
 * The tip removes itself when tapped or after five seconds, and a tap opens the /setting route.
 * Both entry points return early when AppDeviceHelper.isIoRegion() is true.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.ext.toGameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.tap.common.databinding.LayoutGmsTipViewBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * 谷歌服务 助手
 */
object GmsAssistant {

    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    /**
     * Holds the running fetch so that overlapping calls do not start a second request.
     */
    private var fetchJob: Job? = null

    /**
     * Stays null until a fetch finds the configured package, and onTopActivity treats a non-null
     * value as ready to show the tip.
     */
    val gameLiveData = MutableLiveData<GameBean>()

    private fun fetch() {
        // A finished or never-started job lets a new fetch begin.
        if (fetchJob?.isActive == true) {
            return
        }
        // Only the first comma-separated entry is used, e.g. "a.b,c.d" gives "a.b"; a null config
        // or list returns without fetching.
        val pkg = AppStateStore.globalConfig.value
            ?.gmsAppPkgList
            ?.split(",")
            ?.takeIf {
                it.isNotEmpty()
            }?.get(0)
            ?: return
        // GlobalScope ties the fetch to no activity lifecycle.
        fetchJob = GlobalScope.launch {
            val flow = AppListRequest().executeDefault()
            flow.collectLatest {
                it.onSuccess { appInfoList ->
                    val game = appInfoList.getItems().find {
                        it.resolvedIdentifier == pkg
                    } ?: return@onSuccess
                    val status = GameOAuthStatus().apply {
                        this.pkg = game.resolvedIdentifier
                        download = game.download
                        // flag is set to 1 only when download data is present; otherwise it keeps
                        // GameOAuthStatus's default.
                        if (game.download != null) {
                            flag = 1
                        }
                    }
                    val gameBean = game.toGameBean()
                    gameRepositories.getAccelerateRepo().updateStatus(status, gameBean)
                    // postValue is used because this runs off the main thread.
                    gameLiveData.postValue(gameBean)
                }
            }
        }
    }

    fun observeConfig() {
        if (AppDeviceHelper.isIoRegion()) {
            return
        }
        // observeForever has no lifecycle owner, so the observer stays registered and every config
        // emission, including the current value on registration, calls fetch.
        AppStateStore.globalConfig.observeForever {
            fetch()
        }
    }

    fun onTopActivity(top: Activity) {
        if (AppDeviceHelper.isIoRegion()) {
            return
        }
        if (GameLauncher.isGmsInstalled(top)) {
            // 已安装
            return
        }
        // Each call made while data is present adds another tip view.
        if (gameLiveData.value != null) {
            showTipView(top)
        } else {
            fetch()
        }
    }

    private fun showTipView(activity: Activity) {
        // The tip goes into the activity's content frame; without a window or content view nothing
        // is shown.
        val container = activity.window
            ?.decorView
            ?.findViewById<ViewGroup>(android.R.id.content)
            ?: return
        val tipView = GmsTipView(activity)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = activity.dpToPx(58)
        }
        container.addView(tipView, params)
    }

    private class GmsTipView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0
    ) : FrameLayout(context, attr, defStyle) {

        private val binding: LayoutGmsTipViewBinding =
            LayoutGmsTipViewBinding.inflate(LayoutInflater.from(context))
        /**
         * Detaches the tip from whatever parent holds it, and runCatching swallows any failure
         * during removal.
         */
        private val hideRunnable = Runnable {
            runCatching {
                val parent = parent
                if (parent is ViewGroup) {
                    parent.removeView(this@GmsTipView)
                }
            }
        }

        init {
            addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            binding.tipLayout.setOnClickListener {
                if (ClickThrottle.isRapidClick()) {
                    return@setOnClickListener
                }
                // Hides at once and cancels the pending delayed hide before opening the settings
                // route.
                hideRunnable.run()
                removeCallbacks(hideRunnable)
                BoosterUri().apply {
                    appendPath("/setting")
                    rebuild()
                }.also {
                    BoosterRouter.openUrl(context, it.getUriString())
                }
            }
            // Dismisses the tip after 5 seconds if it was not tapped.
            postDelayed(hideRunnable, 5000L)
        }
    }
}
