/*
 * Holds one booster status report; time defaults to whole epoch seconds at creation and plat_form
 * to 0.
 */
package com.zenlelix.rocket.brirorex.repository.report

data class BoosterStatusReportBean(
    val time: Long = System.currentTimeMillis() / 1000L,
    val pid: Long?,
    val plat_form: Int = 0,
    val user_ip: String?,
    val game_id: Long,
    val node_id: Int?,
    val node_info: String?,
    val status: Int,
    val failed_type: String?,
    val mobile_rtts: String?,
    val wifi_rtts: String?,
)
