/*
 * Carries a summary of booster measurements across process boundaries as a Parcelable: average
 * delay and loss, counts of delays over three thresholds, and total time.
 */
package com.zenlelix.rocket.brirorex.aidl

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
        val totalTime: Long
        ): Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would shift every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int)  = dest.run {
        writeInt(avgDelay)
        writeFloat(avgLoss)
        writeInt(over50Delay)
        writeInt(over100Delay)
        writeInt(over200Delay)
        writeLong(totalTime)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Android framework can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<BoosterReport> {
        override fun createFromParcel(parcel: Parcel): BoosterReport {
            return BoosterReport(parcel)
        }

        override fun newArray(size: Int): Array<BoosterReport?> {
            return arrayOfNulls(size)
        }
    }
}
