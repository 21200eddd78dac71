/*
 * Describes a server-sent alert dialog with a title, a required message and up to three optional
 * buttons, which Gson reads from title, text, cancel, ok and continue. It implements Parcelable by
 * hand, so writeToParcel and the Parcel constructor must keep the same field order. Each button is
 * preceded by an int flag that tells the reader whether button data follows.
 */
package com.taptap.common.net.v3.errors

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlertDialogBean(
    @SerializedName("title")
    @Expose
    var title: String?,
    @SerializedName("text")
    @Expose
    var message: String,
    @SerializedName("cancel")
    @Expose
    var cancelButton: AlertDialogButton?,
    @SerializedName("ok")
    @Expose
    var okButton: AlertDialogButton?,
    @SerializedName("continue")
    @Expose
    var continueButton: AlertDialogButton?

) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; a null message string throws here
     * through !!.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) AlertDialogButton.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) AlertDialogButton.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) AlertDialogButton.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // Writes flag 1 followed by the button's fields, or flag 0 alone for null; the reader
        // treats any nonzero flag as present.
        if (cancelButton != null) {
            parcel.writeInt(1)
            cancelButton!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (okButton != null) {
            parcel.writeInt(1)
            okButton!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (continueButton != null) {
            parcel.writeInt(1)
            continueButton!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java a static CREATOR field, which Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<AlertDialogBean> {
        override fun createFromParcel(parcel: Parcel): AlertDialogBean {
            return AlertDialogBean(parcel)
        }

        override fun newArray(size: Int): Array<AlertDialogBean?> {
            return arrayOfNulls(size)
        }
    }

}
