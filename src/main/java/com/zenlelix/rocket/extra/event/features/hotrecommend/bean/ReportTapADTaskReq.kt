/*
 * Serializable request body with an optional appId, written as app_id in the serialized form, and
 * an optional time; both default to null.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class ReportTapADTaskReq(
    @SerialName("app_id")
    val appId: Long? = null,
    val time: Long? = null
)
