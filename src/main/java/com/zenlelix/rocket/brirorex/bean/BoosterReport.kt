/*
 * Summarizes a boost session's average delay and loss, its counts over 50, 100 and 200, and its
 * total time, and moves them between Android components as a Parcelable.
 */
package com.zenlelix.rocket.brirorex.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class BoosterReport(
    val avgDelay: Int,
    val avgLoss: Float,
    val over50Delay: Int,
    val over100Delay: Int,
    val over200Delay: Int,
    val totalTime: Long,
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them. Changing the order on only
     * one side shifts every later value onto the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(avgDelay)
        parcel.writeFloat(avgLoss)
        parcel.writeInt(over50Delay)
        parcel.writeInt(over100Delay)
        parcel.writeInt(over200Delay)
        parcel.writeLong(totalTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoosterReport> {
        override fun createFromParcel(parcel: Parcel): BoosterReport {
            return BoosterReport(parcel)
        }

        override fun newArray(size: Int): Array<BoosterReport?> {
            return arrayOfNulls(size)
        }
    }
}
