/*
 * Holds a game's channel and package name. The class is decoded from JSON through
 * kotlinx.serialization and passed between components through a hand-written Parcelable that
 * writes channel first, then pkgName.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The package a game installs as, with its distribution channel.
 */
@Serializable
data class PackageInfo(
    val channel: String = "",
    @SerialName("pkg_name")
    val pkgName: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(pkgName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageInfo> = object : Parcelable.Creator<PackageInfo> {
            // Reads in the same order as writeToParcel. A null read falls back to the empty string
            // so that both non-null fields are always filled.
            override fun createFromParcel(parcel: Parcel) = PackageInfo(parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<PackageInfo?> = arrayOfNulls(size)
        }
    }
}
