/*
 * Gson and Parcelable model of a cloud alert with an optional title and text, parcelled as two
 * strings in that order.
 */
package com.taptap.common.net.v3.errors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CloudAlertBean(
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("text")
    @Expose
    var text: String? = null
) : Parcelable {
    /**
     * The parcel parameter is nullable, but !! throws NullPointerException on null.
     */
    constructor(
        parcel: Parcel?
    ) : this(
        parcel!!.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudAlertBean?> =
            object : Parcelable.Creator<CloudAlertBean?> {
                override fun createFromParcel(parcel: Parcel): CloudAlertBean? {
                    return CloudAlertBean(parcel)
                }

                override fun newArray(size: Int): Array<CloudAlertBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
