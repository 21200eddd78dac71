package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable

class ObbURL(size: Long = 0, name: String? = null, versionCode: Int = 0, versionName: String? = null, md5: String? = null) :
    URL(size, name, versionCode, versionName, md5) {

    companion object CREATOR : Parcelable.Creator<ObbURL> {

        override fun createFromParcel(parcel: Parcel): ObbURL {
            // Reads the fields in the order URL.writeToParcel writes them.
            return ObbURL(parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString())
                .apply { flag = parcel.readInt() }
        }

        override fun newArray(size: Int): Array<ObbURL?> {
            return arrayOfNulls(size)
        }
    }

    init {
        flag = 1
    }

    /**
     * Writes all six fields, so a read copy holds the same size, name, version, md5 and flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

}
