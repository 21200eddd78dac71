/*
 * Carries a purchase outcome (code, message, optional server code) across Android Parcels.
 * writeToParcel writes the code, then the message, then a 0/1 flag with the server code after a 1,
 * and CREATOR reads the same fields in the same order, so both sides must change together.
 */
package com.zenlelix.rocket.commonlibrary.bean.payment

import android.os.Parcel
import android.os.Parcelable

data class PurchaseResult(
    val code: Int,
    val message: String = "",
    val serverCode: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseResult> = object : Parcelable.Creator<PurchaseResult> {
            override fun createFromParcel(source: Parcel): PurchaseResult {
                // serverCode is stored as a presence flag followed by the value
                return PurchaseResult(
                    source.readInt(),
                    source.readString()!!,
                    if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<PurchaseResult?> {
                return Array(size) { null }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(message)
        // For example, serverCode 404 writes 1 then 404, while null writes only 0, so the reader
        // skips the second int.
        if (serverCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serverCode)
        }
    }
}
