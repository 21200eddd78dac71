package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A boost area with its name in the language it was fetched in.
 */
@Serializable
data class RegionBean(
    @SerialName("area_id")
    val areaId: Long = 0,
    @SerialName("area_name")
    val areaName: String = "",
    val lang: String = ""
)
