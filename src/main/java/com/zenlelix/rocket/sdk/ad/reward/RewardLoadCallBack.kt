/*
 * Callbacks reporting the start, success or failure of loading a rewarded ad.
 */
package com.zenlelix.rocket.sdk.ad.reward

import com.zenlelix.rocket.sdk.ad.TapAdError

interface RewardLoadCallBack {
    fun onLoadStart()

    fun onLoadSuccess()

    fun onLoadFailed(error: TapAdError)
}
