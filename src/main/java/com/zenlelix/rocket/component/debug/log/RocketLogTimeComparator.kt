/*
 * Sorts log records newest first by rocketTime.
 */
package com.zenlelix.rocket.component.debug.log

import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogDbBean

internal class RocketLogTimeComparator : Comparator<RocketLogDbBean> {

    override fun compare(o1: RocketLogDbBean?, o2: RocketLogDbBean?): Int {
        // Swapped arguments give descending order, and null records or null times sort last.
        return compareValues(o2?.rocketTime, o1?.rocketTime)
    }

}
