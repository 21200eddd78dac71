/*
 * Holds one booster node's location, supported modes, latency and bandwidth figures, and acts as a
 * list Filter that matches nodes by id.
 */
package com.zenlelix.rocket.commonlibrary.bean.booster

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter

data class BoosterNodeBean2(
    val id: String,
    val title: String? = null,
    val area: String? = null,
    val country: String? = null,
    val city: String? = null,
    val pingHost: String? = null,
    val modes: List<Int>? = null,

    // 延迟
    val delay: Int = 999,

    val enable: Boolean = true,

    val isBooster: Boolean = false,

    val disable: Boolean = false,

    val cardType: List<Int>? = emptyList(),

    var bandwidth: Int? = null, // 当前节点最大带宽

    var currentBandwidth: Int? = null, // 当前节点当前带宽

    var bandwidthState: BandwidthState = BandwidthState.Unblocked, // 带宽状态

    var bandwidthRate: Float = 0f, // 当前节点带宽使用率

    var bandWeight: Float = 0f, //当前节点权重


    var isAutoSelected: Boolean = false,

    ) : Filter {
    /**
     * Each state carries a usage-rate threshold: Unblocked 0, Crowded 0.6, Full 0.8.
     */
    enum class BandwidthState(val uesRate: Float) {
        Unblocked(0f), // 未拥堵
        Crowded(0.6f), // 拥堵
        Full(0.8f); // 满载
    }

    /**
     * Matches only another BoosterNodeBean2 with the same id, and a node whose id is empty matches
     * nothing, not even an equal node.
     */
    override fun accepts(other: Filter?): Boolean {
        return other is BoosterNodeBean2 && id.isNotEmpty() && id == other.id
    }
}
