/*
 * Holds a sandbox status code and a label from JSON via Gson, written to a Parcel as an int and
 * then a string.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TapDownloadSandboxBean (
    @Expose @SerializedName("status")
    val status:Int = 0,
    @Expose @SerializedName("label")
    private val label:String = ""
):Parcelable{

    companion object CREATOR : Parcelable.Creator<TapDownloadSandboxBean> {

        /**
         * label is non-null, so writeToParcel always writes a string, and the !! here fails only
         * when that position holds a null.
         */
        override fun createFromParcel(parcel: Parcel) = TapDownloadSandboxBean(
            status = parcel.readInt(),
            label = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<TapDownloadSandboxBean>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(label)
    }
}
