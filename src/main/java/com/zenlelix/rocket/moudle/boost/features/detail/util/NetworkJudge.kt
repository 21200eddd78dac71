/*
 * Flags a NetworkInfo2 as abnormal using fixed thresholds. The router side is abnormal when
 * routerDelay reaches 60 on cellular or 20 otherwise, routerLoss reaches 5, or routerSpikes
 * reaches 2. The node side is abnormal when latencyDiff reaches 150, nodeLoss reaches 5, or
 * nodeSpikes reaches 2.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.util

import com.zenlelix.rocket.moudle.boost.features.detail.network.NetworkInfo2
import com.zenlelix.rocket.moudle.boost.ping.core.NetworkType

internal val NetworkInfo2.isSignalWeak: Boolean
get() = routerDelay >= if (type == NetworkType.Cellular) {
    60
} else {
    20
}

internal val NetworkInfo2.isLatencyHigh: Boolean
    get() = latencyDiff >= 150

internal val NetworkInfo2.isNetworkAbnormal: Boolean
    get() = isWifiAbnormal || isCellularAbnormal

internal val NetworkInfo2.isWifiAbnormal: Boolean
    get() = isSignalWeak || routerLoss.isCriticalDelay() || routerSpikes.isHighDelay()

internal val NetworkInfo2.isCellularAbnormal: Boolean
    get() = isLatencyHigh || nodeLoss.isCriticalDelay() || nodeSpikes.isHighDelay()
