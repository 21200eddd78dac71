/*
 * Serializable request body holding a list of Long values under apps, empty by default.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.bean

import kotlinx.serialization.Serializable

@Serializable
internal class ReportTapADReq(
    val apps: List<Long> = emptyList()
)
