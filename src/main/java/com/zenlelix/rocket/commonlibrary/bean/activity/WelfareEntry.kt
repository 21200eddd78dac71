package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

/**
 * One entry card of the rewards tab (top banner or middle row): its kind picks the art and the
 * behaviour, the rest is shown and opened as given.
 */
@Serializable
data class WelfareEntry(
    val id: String = "",
    val kind: ActivityKind = ActivityKind.Default,
    val image: String = "",
    val title: String = "",
    val desc: String = "",
    val uri: String = "",
)
