/*
 * Callbacks for a rewarded ad being shown, being closed or granting its reward.
 */
package com.zenlelix.rocket.sdk.ad.reward

interface RewardShowCallBack {
    fun onShown()
    fun onClosed()
    fun onRewardGranted()
}
