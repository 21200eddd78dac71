/*
 * Clears the native-alive flag, reports the finished result, then runs the pending-task check and
 * the auto-check, in that order.
 */
package com.zenlelix.rocket.traceroute

object TraceFinishJob : Runnable {
    override fun run() {
        TraceRoute.apply {
            jniIsAlive = false
            callback?.onTraceFinished(traceRouteResult)
            checkRunTask()
            checkAutoCheck()
        }
    }
}
