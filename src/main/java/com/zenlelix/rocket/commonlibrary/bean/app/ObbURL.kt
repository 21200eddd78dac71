package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable

class ObbURL : URL() {

    companion object CREATOR : Parcelable.Creator<ObbURL> {

        override fun createFromParcel(parcel: Parcel): ObbURL {
            parcel.readInt() // Consume the marker written by writeToParcel
            return ObbURL()
        }

        override fun newArray(size: Int): Array<ObbURL?> {
            return arrayOfNulls(size)
        }
    }

    init {
        flag = 1
    }

    /**
     * Only a marker int crosses the parcel, so a read copy holds just what init sets (flag 1).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
