/*
 * Pairs an area id with the id of the game that serves it. The class is decoded from JSON by
 * kotlinx.serialization and passed between components as a Parcel of two longs.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of a game's "multi_areas": the game id that serves the area.
 */
@Serializable
data class RegionInfo(
    @SerialName("area_id")
    val areaId: Long = 0,
    @SerialName("game_id")
    val gameId: Long = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(areaId)
        parcel.writeLong(gameId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionInfo> = object : Parcelable.Creator<RegionInfo> {
            // Kotlin evaluates arguments left to right, so the first long read becomes areaId and
            // the second gameId, matching the order of writeToParcel.
            override fun createFromParcel(parcel: Parcel) = RegionInfo(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<RegionInfo?> = arrayOfNulls(size)
        }
    }
}
