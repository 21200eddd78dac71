/*
 * Handles banner ad events on the splash screen. A shown ad marks the splash ad as ready, and a
 * bound game may start an install. An error re-attaches the banner, and a refresh logs the view
 * and finishes the splash. The dismissed flag set before an install is cleared by the skip and
 * fail actions, which then call back into onAdRefresh.
 */
package com.zenlelix.rocket.extra.startup.ui

import android.os.SystemClock

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.protocol.ad.banner.BannerListener
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper
import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.checkAndInstall
import com.zenlelix.rocket.download.action.getInstallState

class SplashAdCallback internal constructor(private val activity: SplashActivity) : BannerListener {

    /**
     * Start of the view timing passed to logAdView; onAdError resets it when the banner is
     * re-attached.
     */
    private var startTime: Long = SystemClock.elapsedRealtime()

    override fun onAdShown() {
        setAdReady(activity, true)
    }

    override fun onGameBound(ad: WrapGameBean) {
        val bannerAd = getAdItem(activity)
        val adId = bannerAd?.adId
        val adTitle = bannerAd?.adTitle
        val wrapGameBean = bannerAd?.gameBean
        logAdClick(activity, adId, adTitle, wrapGameBean)
        onAdShown()
        ad.gameBean?.let { game ->
            GameActionButtonHelper.updateGameState(game, true)
            // Only a game that is not installed or is paused starts an install; any other state
            // goes straight to onAdRefresh.
            when (game.getInstallState(activity)) {
                InstallState.NotInstalled, InstallState.Pause -> {
                    // Set before the install so that onAdRefresh skips the view log; either action
                    // clears the flag before calling back.
                    setSplashDismissed(activity, true)
                    game.checkAndInstall(
                        activity,
                        SplashAdSkipAction(activity, this),
                        SplashAdFailAction(activity, this)
                    )
                }
                else -> onAdRefresh()
            }
        }
    }

    override fun onAdError() {
        getAdJob(activity)?.cancel()
        startTime = SystemClock.elapsedRealtime()
        val bannerAd = getAdItem(activity)
        bannerAd?.attachTo(getSplashBinding(activity).splashAdContainer)
    }

    override fun onAdRefresh() {
        if (!isSplashDismissed(activity)) {
            val bannerAd = getAdItem(activity)
            val adId = bannerAd?.adId
            val adTitle = bannerAd?.adTitle
            val wrapGameBean = bannerAd?.gameBean
            logAdView(activity, startTime, adId, adTitle, wrapGameBean)
        }
        // Runs whether or not the view was logged.
        finishSplash(activity)
    }
}
