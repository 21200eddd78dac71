/*
 * Carries two nullable screen URL strings through Android Parcels, written and read back in field
 * order.
 */
package com.zenlelix.rocket.commonlibrary.log

import android.os.Parcel
import android.os.Parcelable

data class AnalyticsPath(val screenUrl: String? = null, val rScreenUrl: String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(screenUrl)
        parcel.writeString(rScreenUrl)
    }

    override fun toString(): String {
        return "AnalyticsPath(screenUrl=$screenUrl, rScreenUrl=$rScreenUrl)"
    }

    class AnalyticsPathCreator: Parcelable.Creator<AnalyticsPath> {
        override fun createFromParcel(source: Parcel): AnalyticsPath {
            // Reads follow write order, so the first string becomes screenUrl; written nulls come
            // back as null.
            return AnalyticsPath(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<AnalyticsPath?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = AnalyticsPathCreator()
    }
}
