/*
 * Callback contract for trace-route runs; only onText has a default, an empty body, so
 * implementers may skip it.
 */
package com.zenlelix.rocket.traceroute.callback

import com.zenlelix.rocket.traceroute.model.TraceTarget

interface TraceRouteListener {

    fun onResult(traceRouteResult: TraceTarget)

    fun onText(text: String,traceRouteResult: TraceTarget){}

    fun onFinish()

    fun onError(code: Int, reason: String)
}
