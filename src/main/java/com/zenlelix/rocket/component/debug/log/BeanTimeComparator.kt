/*
 * Sorts log records newest first: both arguments are cast to RocketLogDbBean, and their rocketTime
 * values are compared with the operands swapped.
 */
package com.zenlelix.rocket.component.debug.log

import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogDbBean
import java.util.Comparator

//按rocketTime倒序排列
class BeanTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as RocketLogDbBean).rocketTime, (o1 as RocketLogDbBean).rocketTime)
    }
}
