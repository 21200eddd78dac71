/*
 * Gives the same ordering as PingAverageComparator; any item that is not a TraceHop throws
 * ClassCastException.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import com.zenlelix.rocket.traceroute.args.TraceHop
import java.util.Comparator

/**
 * Compare List of TraceHop average ping
 * */
class PingAverageComparatorAlt<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as TraceHop).getDelays().average(),
        (b as TraceHop).getDelays().average()
    )
}
