/*
 * Three lists that start empty, in which a router check collects export delays, the traceroute
 * hops behind them and server ping delays.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.network

import com.zenlelix.rocket.traceroute.model.TracerouteHop

data class RouterInfo(
    val exportDelayList: MutableList<Double> = arrayListOf(),
    val exportDelayIpResultList: MutableList<TracerouteHop> = arrayListOf(),
    val pingServerDelayList: MutableList<Double> = arrayListOf()
)
