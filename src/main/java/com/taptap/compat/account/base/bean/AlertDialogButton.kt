/*
 * Holds one dialog button's label, a uri string and a primary flag. Gson fills it from JSON, or
 * the creator rebuilds it from a Parcel one field at a time.
 */
package com.taptap.compat.account.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlertDialogButton() : Parcelable {
    @Expose
    @SerializedName("text")
    var text: String? = null
        private set

    @Expose
    @SerializedName("uri")
    var uri: String? = null
        private set

    @Expose
    @SerializedName("primary")
    var isPriority: Boolean = false
        /**
         * Read from the JSON key primary, and stays false when the JSON leaves that key out.
         */
        private set

    override fun describeContents() = 0

    /**
     * Writes one nonzero marker int, then the fields. createFromParcel turns it into a new
     * instance, and a zero gives null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeString(text)
        dest.writeString(uri)
        dest.writeInt(if (isPriority) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = object : Parcelable.Creator<AlertDialogButton> {
            override fun createFromParcel(source: Parcel): AlertDialogButton? {
                // The three reads must follow the order that writeToParcel uses: text, uri, then
                // the flag as an int, where any nonzero value means true. The companion may call
                // the private setters.
                return if (source.readInt() != 0) AlertDialogButton().apply {
                    text = source.readString()
                    uri = source.readString()
                    isPriority = source.readInt() != 0
                } else null
            }

            override fun newArray(size: Int) = arrayOfNulls<AlertDialogButton>(size)
        }
    }
}
