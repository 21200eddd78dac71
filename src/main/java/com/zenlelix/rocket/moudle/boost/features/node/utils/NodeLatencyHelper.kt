/*
 * Maps a node's enable flag and delay to the latency icon and text shown on each node card; a null
 * node is treated as disabled with delay 0.
 */
package com.zenlelix.rocket.moudle.boost.features.node.utils

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.moudle.boost.R

fun getLatencyIcon(node: BoosterNodeBean2?): Int {
    val isEnable = node?.enable ?: false
    val latency = node?.delay ?: 0
    return if (isEnable) {
        // Example: delay 150 gives the medium icon, 200 or more the low icon, and any value under
        // 80, negatives included, the high icon.
        if (latency < 80) {
            // 小于
            R.drawable.ic_gb_latency_high
        } else if (latency in 80..199) {
            // 等于 或大于且小于
            R.drawable.ic_gb_latency_medium
        } else {
            // 更高
            R.drawable.ic_gb_latency_low
        }
    } else {
        R.drawable.ic_gb_latency_none
    }
}

fun getLatencyText(node: BoosterNodeBean2?): String {
    val isEnable = node?.enable ?: false
    val latency = node?.delay ?: 0
    // Example: delay 900 shows as 460; a disabled node shows -- whatever its delay.
    val clampLatency = latency.coerceAtMost(460)
    return ResourceUtils.getString(
        R.string.nodeListItemTextLatency,
        if (isEnable) clampLatency.toString() else "--"
    )
}
