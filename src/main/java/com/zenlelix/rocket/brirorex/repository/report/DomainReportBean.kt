/*
 * Holds a domain_list report; time defaults to epoch seconds at creation, plat_form to 0.
 */
package com.zenlelix.rocket.brirorex.repository.report

data class DomainReportBean(
    val time: Long = System.currentTimeMillis() / 1000L,
    val pid: Long?,
    val plat_form: Int = 0,
    val user_ip: String?,
    val game_id: Long,
    val domain_list: String
)
