/*
 * Sorts items, cast to TraceHop, by mean delay, lowest first; an empty delay list averages to NaN
 * and sorts last.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import com.zenlelix.rocket.traceroute.args.TraceHop
import java.util.Comparator

class PingAverageComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as TraceHop).getDelays().average(),
        (b as TraceHop).getDelays().average()
    )
}
