/*
 * Holds a dialog's optional title, its message and up to three optional buttons, which Gson fills
 * from the JSON keys title, text, cancel, ok and continue. It moves between Android components as
 * a Parcelable. writeToParcel and createFromParcel must keep the same order: title, message, then
 * for each button a presence int that is followed, when it is 1, by the button's own fields.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlertDialogBean(
    @Expose @SerializedName("title")
    var title: String?,

    @Expose @SerializedName("text")
    var message: String,

    @Expose @SerializedName("cancel")
    var cancelButton: AlertDialogButton?,

    @Expose @SerializedName("ok")
    var okButton: AlertDialogButton?,

    @Expose @SerializedName("continue")
    var continueButton: AlertDialogButton?,
) : Parcelable {

   companion object CREATOR : Parcelable.Creator<AlertDialogBean> {

        /**
         * Reads in exactly the order writeToParcel writes. message is read with !! because
         * writeToParcel always writes the non-null message, so a null string at that position
         * throws.
         */
        override fun createFromParcel(parcel: Parcel): AlertDialogBean {
            return AlertDialogBean(
                title = parcel.readString(),
                message = parcel.readString()!!,
                cancelButton = if (parcel.readInt() != 0) AlertDialogButton.createFromParcel(parcel) else null,
                okButton = if (parcel.readInt() != 0) AlertDialogButton.createFromParcel(parcel) else null,
                continueButton = if (parcel.readInt() != 0) AlertDialogButton.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AlertDialogBean>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        // A 0 marker means there is no button. A 1 is followed by the button's text, uri and
        // primary int, which createFromParcel reads only after it sees a nonzero marker.
        cancelButton.let { button ->
            when(button) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    button.writeToParcel(dest, flags)
                }
            }
        }
        okButton.let { button ->
            when(button) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    button.writeToParcel(dest, flags)
                }
            }
        }
        // The continue button is written last, matching its last position in createFromParcel.
        continueButton.let { button ->
            when(button) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    button.writeToParcel(dest, flags)
                }
            }
        }
    }
}
