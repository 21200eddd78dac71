/*
 * Describes one dialog button: its label, a uri string and a primary flag, read from JSON by Gson
 * and written to a Parcel as two strings and an int.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlertDialogButton(
    @Expose @SerializedName("text")
    var text: String?,

    @Expose @SerializedName("uri")
    var uri: String?,

    @Expose @SerializedName("primary")
    var primary: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AlertDialogButton> {

        override fun createFromParcel(parcel: Parcel): AlertDialogButton {
            return AlertDialogButton(
                text = parcel.readString(),
                uri = parcel.readString(),
                primary = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AlertDialogButton?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(uri)
        // primary is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (primary) 1 else 0)
    }
}
