/*
 * Registers the cellular observer, skipped when it is null, then starts TraceRoute's cellular
 * check.
 */
package com.zenlelix.rocket.traceroute

object CellularCheckJob : Runnable {
    override fun run() {
        TraceRoute.apply {
            cellularObserve?.register()
            startCellularCheck()
        }
    }
}
