package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable

class ApkURL(
) : URL() {

    companion object CREATOR : Parcelable.Creator<ApkURL> {

        override fun createFromParcel(parcel: Parcel): ApkURL {
            parcel.readInt() // Consume the marker written by writeToParcel
            return ApkURL()
        }

        override fun newArray(size: Int): Array<ApkURL?> {
            return arrayOfNulls(size)
        }
    }

    init {
        flag = 0
    }

    /**
     * Only a marker int crosses the parcel, so a read copy holds just what init sets (flag 0).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
