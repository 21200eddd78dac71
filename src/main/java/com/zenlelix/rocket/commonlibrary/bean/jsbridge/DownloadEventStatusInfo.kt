/*
 * Serializable record of a download event's status, current, total and speed, each defaulting to
 * null when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.jsbridge

import kotlinx.serialization.Serializable

@Serializable
data class DownloadEventStatusInfo(
    val status: Int? = null,
    val current: Long? = null,
    val total: Long? = null,
    val speed: Long? = null
)
