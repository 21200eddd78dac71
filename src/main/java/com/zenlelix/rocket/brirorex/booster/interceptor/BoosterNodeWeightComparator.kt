/*
 * Orders booster nodes by weight, lowest first; equal weights compare as 0, so a stable sort keeps
 * their order.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean

internal class BoosterNodeWeightComparator : Comparator<BoosterNodeBean> {
    override fun compare(o1: BoosterNodeBean, o2: BoosterNodeBean): Int {
        return compareValues(o1.weight, o2.weight)
    }
}
