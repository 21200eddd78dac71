/*
 * Abstracts a rewarded video ad source: loadAd prepares an ad and signals through load callbacks,
 * showAd plays it and signals lifecycle events, and destroy releases it.
 */
package com.zenlelix.rocket.service.ad.reward.tap

interface RewardAdProvider {
    val name: String
    fun loadAd(uid: String?, extra: String, onLoadFail: () -> Unit, onLoad: () -> Unit, onCached: () -> Unit)

    fun showAd(
        onShow: () -> Unit, onShowFail: () -> Unit, onClick: () -> Unit, onClosed: () -> Unit,
        onVideoComplete: () -> Unit, onVideoError: () -> Unit,
        onRewardVerify: (String?) -> Unit, onSkippedVideo: () -> Unit
    )

    fun destroy()
}
