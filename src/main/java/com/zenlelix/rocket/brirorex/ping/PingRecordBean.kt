/*
 * Records one ping to a node, with its send and receive times.
 */
package com.zenlelix.rocket.brirorex.ping

data class PingRecordBean(
    val nodeId : Int,
    var pingId: Int,
    var sendTime: Long,
    var receivedTime: Long?,
    var isTimeOut: Boolean = false) {

    fun getDelay(): Int {
        // For example, sent at 1000 and received at 1120 gives 120; with no receipt it returns
        // 460.
        return receivedTime?.let { (it - sendTime).toInt() } ?: 460
    }
}
