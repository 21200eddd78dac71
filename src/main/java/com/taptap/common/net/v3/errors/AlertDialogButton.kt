/*
 * Gson and Parcelable model of one alert dialog button: its label, a target uri and whether it is
 * the primary choice. The parcel holds text, then uri, then an int for primary.
 */
package com.taptap.common.net.v3.errors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlertDialogButton(
    @SerializedName("text")
    @Expose
    var text: String?,
    @SerializedName("uri")
    @Expose
    var uri: String?,
    @SerializedName("primary")
    @Expose
    var primary: Boolean

) : Parcelable {
    /**
     * Must read in the order writeToParcel writes; any nonzero int decodes as primary true.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(uri)
        parcel.writeInt(if (primary) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertDialogButton> {
        override fun createFromParcel(parcel: Parcel): AlertDialogButton {
            return AlertDialogButton(parcel)
        }

        override fun newArray(size: Int): Array<AlertDialogButton?> {
            return arrayOfNulls(size)
        }
    }
}
