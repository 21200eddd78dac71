package com.zenlelix.rocket.component.debug.log

import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogDbBean

/**
 * Newest rocketTime first, because the arguments to compareValues are swapped.
 */
internal class RocketLogTimeComparator : Comparator<RocketLogDbBean> {

    override fun compare(p0: RocketLogDbBean?, p1: RocketLogDbBean?): Int {
        return compareValues(p1?.rocketTime, p0?.rocketTime)
    }

}
