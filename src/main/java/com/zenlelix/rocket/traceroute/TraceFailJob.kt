/*
 * Clears the native-alive flag, reports the failure code and result to the callback when it is
 * set, then stops the task.
 */
package com.zenlelix.rocket.traceroute

object TraceFailJob : Runnable {
    override fun run() {
        TraceRoute.apply {
            jniIsAlive = false
            callback?.onTraceFailed(traceRouteResult.code, traceRouteResult.result)
            stopTask()
        }
    }
}
