/*
 * Runs a traceroute on TraceRoute's current check arguments, tagged with the check type fixed at
 * construction.
 */
package com.zenlelix.rocket.traceroute

import com.zenlelix.rocket.traceroute.args.CheckType

class CheckTaskRunner(private val checkType: CheckType) : Runnable {
    override fun run() {
        TraceRoute.apply { traceRoute(getCheckArgs(), checkType) }
    }
}
