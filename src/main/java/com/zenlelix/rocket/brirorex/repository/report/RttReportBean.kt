package com.zenlelix.rocket.brirorex.repository.report

/**
 * 加速器延时上报
 */
data class RttReportBean(
    val pid: Long?,
    val echo_server: String?,
    val wifi_packet_send: Int?,
    val wifi_packet_received: Int?,
    val wifi_rtt: Float?,
    val cellular_packet_send: Int?,
    val cellular_packet_received: Int?,
    val cellular_rtt: Float?,
    val rtt_114: Float?,
    val http: Int?
)
