/*
 * Carries one area's id, name and path. It travels as a Parcelable in fragment arguments and is
 * serialized with the JSON keys "id", "name" and "path".
 */
package com.zenlelix.rocket.model.discovery.subpage.rank.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RankConfig(
    @SerialName("id")
    val areaId: Int,
    @SerialName("name")
    val areaName: String,
    val path: String,
) : Parcelable
