/*
 * Describes a dialog that Gson reads from JSON: a title, body text and up to three optional
 * buttons under the keys cancel, ok and continue. The bean crosses a Parcel as a single JSON
 * string, so nested AlertDialogButton values travel inside that JSON rather than through their own
 * parcel format.
 */
package com.taptap.compat.account.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlertDialogBean() : Parcelable {
    @Expose
    @SerializedName("title")
    var title: String? = null
        /**
         * The setters are private, so values come only from Gson, which writes the fields directly
         * by reflection.
         */
        private set

    @Expose
    @SerializedName("text")
    var text: String? = null
        private set

    @Expose
    @SerializedName("cancel")
    var cancelButton: AlertDialogButton? = null
        private set

    @Expose
    @SerializedName("ok")
    var okButton: AlertDialogButton? = null
        private set

    @Expose
    @SerializedName("continue")
    var continueButton: AlertDialogButton? = null
        private set

    override fun describeContents() = 0

    /**
     * One nonzero int is written, followed by the bean as JSON, so createFromParcel must read both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = object : Parcelable.Creator<AlertDialogBean> {
            override fun createFromParcel(source: Parcel): AlertDialogBean? {
                // A zero marker yields null, and fromJson also returns null when the string read
                // is null.
                return if (source.readInt() != 0) {
                    Gson().fromJson(source.readString(), AlertDialogBean::class.java)
                } else {
                    null
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<AlertDialogBean>(size)
        }
    }
}
