/*
 * Adapts the TapRewardAd SDK object to RewardAdProvider. Each load or show call wraps the caller's
 * lambdas in a listener object. That listener logs a warning-level trace line for each SDK
 * callback it handles and then forwards the event.
 */
package com.zenlelix.rocket.service.ad.reward.tap

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.extension.logWarning
import com.zenlelix.rocket.sdk.ad.TapAdError
import com.zenlelix.rocket.sdk.ad.reward.RewardLoadCallBack
import com.zenlelix.rocket.sdk.ad.reward.RewardShowCallBack
import com.zenlelix.rocket.sdk.ad.reward.TapRewardAd

class TapRewardAdProvider(activity: Activity, slotId: String): RewardAdProvider {
    override val name: String
        get() = "TapAD"

    private val sdkAd: TapRewardAd = TapRewardAd(activity)

    override fun loadAd(
        uid: String?,
        extra: String,
        onLoadFail: () -> Unit,
        onLoad: () -> Unit,
        onCached: () -> Unit,
    ) {
        // SDK load events map as onLoadStart to onLoad, onLoadSuccess to onCached, and
        // onLoadFailed to onLoadFail.
        sdkAd.loadAd(TapLoadListener(onLoadFail, onLoad, onCached))
    }

    override fun showAd(
        onShow: () -> Unit,
        onShowFail: () -> Unit,
        onClick: () -> Unit,
        onClosed: () -> Unit,
        onVideoComplete: () -> Unit,
        onVideoError: () -> Unit,
        onRewardVerify: (String?) -> Unit,
        onSkippedVideo: () -> Unit
    ) {
        // SDK show events map as onShown to onShow, onClosed to onClosed, and onRewardGranted to
        // onVideoComplete.
        sdkAd.showAd(TapShowListener(onShow, onShowFail, onClick, onClosed, onVideoComplete, onVideoError, onSkippedVideo))
    }

    override fun destroy() {
        // Resets the single SDK ad instance created with this provider.
        sdkAd.reset()
    }

    private class TapLoadListener(
        private val onLoadFail: () -> Unit,
        private val onLoad: () -> Unit,
        private val onCached: () -> Unit
    ): RewardLoadCallBack {
        override fun onLoadFailed(error: TapAdError) {
            logWarning("AdService", "TapAD: onRewardVideoLoadFail $error")
            onLoadFail()
        }

        override fun onLoadSuccess() {
            logWarning("AdService", "TapAD: onRewardVideoCached")
            onCached()
        }

        override fun onLoadStart() {
            logWarning("AdService", "TapAD: onRewardVideoAdLoad")
            onLoad()
        }
    }

    private class TapShowListener(
        private val onShow: () -> Unit, private val onShowFail: () -> Unit, private val onClick: () -> Unit,
        private val onClosed: () -> Unit,
        private val onVideoComplete: () -> Unit, private val onVideoError: () -> Unit,
        private val onSkippedVideo: () -> Unit
    ): RewardShowCallBack {
        /**
         * A granted reward is surfaced as video completion, which RewardVideoAd uses to mark the
         * ad as fully watched.
         */
        override fun onRewardGranted() {
            logWarning("AdService", "TapAD: onVideoComplete")
            onVideoComplete()
        }

        override fun onClosed() {
            logWarning("AdService", "TapAD: onRewardedAdClosed")
            onClosed.invoke()
        }

        override fun onShown() {
            logWarning("AdService", "TapAD: onRewardedAdShow")
            onShow()
        }
    }
}
