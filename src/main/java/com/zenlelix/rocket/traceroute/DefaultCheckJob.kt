/*
 * Starts a traceroute to the check host with check tasks enabled, but does nothing while any check
 * task is still queued.
 */
package com.zenlelix.rocket.traceroute

object DefaultCheckJob : Runnable {
    override fun run() {
        TraceRoute.apply {
            if (checkTask.size > 0) return
            traceRoute(checkHostName, isOpenCheckTask = true)
        }
    }
}
