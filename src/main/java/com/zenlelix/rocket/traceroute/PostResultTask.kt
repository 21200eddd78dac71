/*
 * Copies the accumulated result text into traceRouteResult first, so the callback receives both
 * the new text and the up-to-date result.
 */
package com.zenlelix.rocket.traceroute

class PostResultTask(private val text: String) : Runnable {
    override fun run() {
        TraceRoute.apply {
            traceRouteResult.result = result.toString()
            callback?.onResultAppended(text, traceRouteResult)
        }
    }
}
