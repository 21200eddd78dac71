/*
 * Captures the traceroute parameters when built and later passes them unchanged to
 * TraceRoute.traceRoute when the job runs.
 */
package com.zenlelix.rocket.traceroute

class DelayTraceJob(
    private val hostname: String,
    private val isOpenCheckTask: Boolean,
    private val isOpenDoubleChannelCheck: Boolean,
    private val checkTimes: Int
) : Runnable {
    override fun run() {
        TraceRoute.traceRoute(hostname, isOpenCheckTask, isOpenDoubleChannelCheck, checkTimes)
    }
}
