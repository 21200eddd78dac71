package com.zenlelix.rocket.traceroute.signal

/**
 * Receives the cell signal CellSignalListener reads, in dBm; fromUnsupported when none can be read.
 */
interface SignalListener {
    fun onSignalChanged(dbm: Int)

    fun fromUnsupported() {}
}
