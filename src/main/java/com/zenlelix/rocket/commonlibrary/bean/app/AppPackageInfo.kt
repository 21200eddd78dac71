/*
 * Holds an is_channel flag, a package name and a package label from JSON via Gson, and as a data
 * class it compares by these three values. In the Parcel the flag goes first as a 1 or 0 int, then
 * the name, then the label, matching the order createFromParcel reads them.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppPackageInfo(
    @Expose @SerializedName("is_channel")
    val isChannel: Boolean = false,

    @Expose @SerializedName("package_name")
    private val packageName: String? = null,

    @Expose @SerializedName("package_label")
    val packageLabel: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AppPackageInfo> {

        /**
         * Any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel) = AppPackageInfo(
            isChannel = parcel.readInt() != 0,
            packageName = parcel.readString(),
            packageLabel = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AppPackageInfo>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isChannel) 1 else 0)
        dest.writeString(packageName)
        dest.writeString(packageLabel)
    }
}
