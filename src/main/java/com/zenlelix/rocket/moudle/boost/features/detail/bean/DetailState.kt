/*
 * Lists the possible detail states as a sealed set, so a when over them can be exhaustive.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.bean

import settings.AppSettings

internal sealed class DetailState {
    object Idle : DetailState()
    class Retry(
        val cancelable: Boolean = false,
        val retryCallBack: () -> Unit
    ) : DetailState()

    class Check(val checkCallBack: () -> Unit) : DetailState()

    /**
     * Full name is needed because this nested class shadows the bean NetworkResult it wraps.
     */
    class NetworkResult(val networkResult: com.zenlelix.rocket.moudle.boost.features.detail.bean.NetworkResult) : DetailState()

    class Content(
        val boostEnabled: Boolean,
        val boostMode: AppSettings,
        val showNodes: Boolean,
        val showDetail: Boolean,
        val showPanel: Boolean,
        val tipsList: List<CheckTips>
    ) : DetailState()
}
