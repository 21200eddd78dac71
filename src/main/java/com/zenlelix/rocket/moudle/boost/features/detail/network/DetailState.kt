/*
 * Models a closed set of states: loaded values, a network error, a retry or check step holding a
 * callback, and idle.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.network

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2

sealed class DetailState {

    class Loaded(
        val isVpnActive: Boolean,
        val boostMode: BoosterMode2,
        val hasNodes: Boolean,
        val isAccelerating: Boolean,
        val isTipsEnabled: Boolean,
        val tipsList: List<CheckTips>
    ) : DetailState()

    class NetworkError(
        val networkResult: NetworkResult
    ) : DetailState()

    /**
     * canRetry defaults to false; retryCallBack has no default and must always be supplied.
     */
    class RetryState(
        val canRetry: Boolean = false,
        val retryCallBack: () -> Unit
    ): DetailState()

    class CheckState(
        val checkCallBack: () -> Unit
    ): DetailState()

    object Idle : DetailState()
}
