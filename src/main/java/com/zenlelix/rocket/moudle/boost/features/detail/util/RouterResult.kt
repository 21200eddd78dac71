/*
 * Keeps a RouterInfo's traceroute lists in step: each stored hop also appends its raw delays to
 * exportDelayList, and clearing empties all three lists, including the ping samples.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.util

import com.zenlelix.rocket.moudle.boost.features.detail.network.RouterInfo
import com.zenlelix.rocket.traceroute.model.TracerouteHop

internal fun RouterInfo.addTraceResult(result: TracerouteHop) {
    exportDelayIpResultList.add(result)
    exportDelayList.addAll(result.delays)
}

internal fun RouterInfo.clearTraceResults() {
    exportDelayList.clear()
    exportDelayIpResultList.clear()
    pingServerDelayList.clear()
}
