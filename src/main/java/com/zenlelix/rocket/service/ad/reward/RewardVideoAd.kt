/*
 * Plays a rewarded video ad for one slot on the given activity through a RewardAdProvider and
 * reports outcomes to an AdListener. reportError loads the ad through the provider, but only when
 * the current user id is present and non-zero. show plays the ad and keeps a shared flag of
 * whether the reward was granted. The close callback reads that flag when it logs play time and
 * cancellation. Click, view and watch events all carry the page path, the RewardedAd type, the
 * provider name and the TAP_REWARD_AD slot id.
 */
package com.zenlelix.rocket.service.ad.reward

import android.app.Activity
import android.os.SystemClock
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdListener
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdPresenter
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.service.ad.AdServiceException
import com.zenlelix.rocket.service.ad.reward.tap.RewardAdProvider
import com.zenlelix.rocket.service.ad.reward.tap.TapRewardAdProvider
import kotlin.jvm.internal.Ref

class RewardVideoAd(
    private val activity: Activity,
    adSource: AdPlatform,
    private val slotId: String,
    private val rewardVideoListener: AdListener
) : AdPresenter {

    /**
     * Always built as a TapRewardAdProvider here, though typed nullable, so every call on it below
     * is null-safe.
     */
    private val provider: RewardAdProvider? = TapRewardAdProvider(activity, slotId)

    val providerName: String?
        get() = provider?.name

    /**
     * Resolved from the user service on first access and cached for this object's lifetime, so a
     * user id that appears later is not picked up.
     */
    private val uid by lazy(UidSupplier)

    private fun logAdClick() {
        AnalyticsEventBuilder().apply {
            setPath(activity.getActivityPage())
            setAction("AdClick")
            setType("RewardedAd")
            setIdentify(providerName)
            putParam("context", AdSlot.TAP_REWARD_AD.id)
        }.logClick()
    }

    private fun logAdView(startTime: Long, stopTime: Long) {
        // Integer division truncates to whole seconds, e.g. 15900 ms gives 15.
        val totalSeconds = (stopTime - startTime) / 1000
        AnalyticsEventBuilder().apply {
            setPath(activity.getActivityPage())
            setAction("AdView")
            setType("RewardedAd")
            setIdentify(providerName)
            putParam("context", AdSlot.TAP_REWARD_AD.id)
            putParam("playtime", totalSeconds)
        }.logImpression()
    }

    private fun logWatchAd(isWatched: Boolean) {
        AnalyticsEventBuilder().apply {
            setPath(activity.getActivityPage())
            setAction("WatchAd")
            setType("RewardedAd")
            setIdentify(providerName)
            putParam("context", AdSlot.TAP_REWARD_AD.id)
            // is_cancel is the inverse of the completion flag, so it is true unless the reward
            // callback fired before close.
            putParam("is_cancel", !isWatched)
        }.logPerform()
    }

    override fun show() {
        // Shared box written by VideoCompleteMarker and read in onClosed, so the close handler
        // sees whether the reward was granted during this showing.
        val isAdComplete = Ref.BooleanRef()
        // Taken when show is called rather than when the ad appears, so playtime includes any
        // delay before display.
        var startTime = SystemClock.elapsedRealtime()

        provider?.showAd(
            onShow = OnShowNoop,
            onShowFail = {
                rewardVideoListener.onAdResult(false, "")
            },
            onClick = {
                logAdClick()
                rewardVideoListener.onAdClicked()
            },
            onClosed = {
                val stopTime = SystemClock.elapsedRealtime()
                logAdView(startTime, stopTime)
                logWatchAd(isAdComplete.element)
                rewardVideoListener.onAdClosed()
            },
            onVideoComplete = VideoCompleteMarker(isAdComplete),
            onVideoError = OnVideoErrorNoop,
            onRewardVerify = {
                // a missing or zero user id from the ad is reported
                if (it == null || it == "0") {
                    // The report carries both the ad-side id and the user module's uid so they can
                    // be compared; success is still delivered to the listener afterwards.
                    AppActions.postException(BaseApplication.instance, AdServiceException("onRewardVerify userId [$it](from AD) [${UserRouter.getUserService()?.getUserInfo()?.uid}](from UserModule)"))
                }
                rewardVideoListener.onAdResult(true, "")
            },
            onSkippedVideo = OnSkippedVideoNoop
        )
    }

    override fun reportError(extra: String) {
        // A null or zero uid skips loading: the else branch posts an exception and reports a
        // failed result, e.g. uid 0 yields onAdResult(false, "").
        if (uid != null && uid != 0L) {
            provider?.loadAd(
                uid = uid?.toString(),
                extra = extra,
                onLoadFail = {
                    rewardVideoListener.onAdResult(false, "")
                },
                onLoad = OnLoadNoop,
                onCached = {
                    rewardVideoListener.onAdLoaded()
                }
            )
        } else {
            AppActions.postException(BaseApplication.instance, AdServiceException("loadAd uid [$uid]"))
            rewardVideoListener.onAdResult(false, "")
        }
    }

    override fun destroy() {
        provider?.destroy()
    }

    /**
     * Supplies the lazy uid; it returns null when the user service or its user info is
     * unavailable.
     */
    private object UidSupplier : () -> Long? {
        override fun invoke(): Long? {
            return UserRouter.getUserService()?.getUserInfo()?.uid
        }
    }

    private object OnShowNoop : () -> Unit {
        override fun invoke() {}
    }

    private object OnLoadNoop : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Callback that sets the shared flag; show creates a new one for each call.
     */
    private class VideoCompleteMarker(private val marker: Ref.BooleanRef) : () -> Unit {
        override fun invoke() {
            marker.element = true
        }
    }

    private object OnVideoErrorNoop : () -> Unit {
        override fun invoke() {}
    }

    private object OnSkippedVideoNoop : () -> Unit {
        override fun invoke() {}
    }
}
