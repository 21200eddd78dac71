/*
 * Holds one boost node's data and ranks it: bandwidthRate divides current by total bandwidth,
 * bandwidthState buckets that rate against the BandwidthState thresholds, and weight scales delay
 * by the bucket. pingSocketAddress turns ping_addr, written as host:port, into a socket address.
 */
package com.zenlelix.rocket.brirorex.bean

import androidx.annotation.Keep
import java.net.InetSocketAddress
import kotlin.math.pow

@Keep
data class BoosterNodeBean(
    var id: Int = 0,
    var title: String? = null,
    var area: String? = null,
    var country: String? = null,
    var city: String? = null,
    var ping_addr: String? = null,
    var modes: List<Int>? = null,
    var disable: Boolean = false,
    var card_type: List<Int>? = listOf(),
    var bandwidth: Int? = null, // 总带宽
    var current_bandwidth: Int? = null,
    var delay: Int = 460,
    var enable: Boolean = true,
    var isBooster: Boolean = false,
    var isAutoSelected: Boolean = false
) {
    companion object {
        const val NODE_TYPE_NORMAL = 0 // 普通节点
        const val NODE_TYPE_VIP_FREE = 1
        const val NODE_TYPE_VIP = 2 // VIP节点
        const val NODE_TYPE_VIP_PC = 3

        const val SERVER_TYPE_HIGHSPEED = 0 // 高速服务器
        const val SERVER_TYPE_DOWNLOAD = 1 // 下载服务器
        const val SERVER_TYPE_BLACKHOUSE = 2 // 黑仓服务器
    }

    enum class BandwidthState(val uesRate: Float) {
        Unblocked(0f), Crowded(0.8f), Full(0.9f)
    }

    val bandwidthRate: Float
        get() {
            val bandwidth = bandwidth ?: return 0f
            val currentBandwidth = current_bandwidth ?: return 0f
            // Returns 0 when either figure is zero or negative, so division by zero cannot happen
            // and missing data counts as Unblocked.
            if (bandwidth.toInt() <= 0 || currentBandwidth.toInt() <= 0) return 0f
            return currentBandwidth / bandwidth.toFloat()
        }

    val bandwidthState: BandwidthState
        get() {
            val rate = bandwidthRate
            return when {
                // The highest threshold is checked first, and the test is strictly greater, so a
                // rate of exactly 0.9 is Crowded and exactly 0.8 is Unblocked.
                rate > BandwidthState.Full.uesRate -> BandwidthState.Full
                rate > BandwidthState.Crowded.uesRate -> BandwidthState.Crowded
                else -> BandwidthState.Unblocked
            }
        }

    // 节点权重
    val weight: Float
        get() = when (bandwidthState) {
            // 使用率到90%及以上权重
            BandwidthState.Full -> delay * 10f
            // 使用率到80%至90%权重
            BandwidthState.Crowded -> {
                // For a low delay the factor exceeds 1 and pushes the weight up. With delay 100
                // the factor is about 9.88/7.69+0.22≈1.5, giving about 150. At delay 200 the
                // factor is about 1.0, so the weight meets the delay>200 branch with no jump.
                if (delay > 200) {
                    delay.toFloat()
                } else {
                    // t <= 200  繁忙节点处理
                    delay * (9.88f / (1 + (delay / 9.3f).pow(0.8f)) + 0.22f)
                }

            }
            // 使用率到80%以下权重
            BandwidthState.Unblocked -> delay.toFloat()
        }

    fun pingSocketAddress(): InetSocketAddress? {
        val pingAddr = ping_addr ?: return null
        // An IPv6 literal splits into more than two parts and falls through to null.
        val address = pingAddr.split(":")
        if (address.size == 2) {
            // parseInt throws NumberFormatException on a non-numeric port, and this constructor
            // tries to resolve the host name.
            return InetSocketAddress(address[0], Integer.parseInt(address[1]))
        }
        return null
    }
}
