package com.zenlelix.rocket.moudle.boost.features.detail.network

import com.zenlelix.rocket.moudle.boost.ping.core.NetworkType

/**
 * One network's diagnosis, as NetworkChecker.buildRouterInfo builds it: the router (first hops)
 * delay, loss and spikes, then the extra delay from the router to the node and the node's loss and
 * spikes. util/NetworkJudge reads it.
 */
data class NetworkInfo2(
    val type: NetworkType,
    val routerDelay: Int,
    val routerLoss: Int,
    val routerSpikes: Int,
    val latencyDiff: Int,
    val nodeLoss: Int,
    val nodeSpikes: Int
)
