/*
 * Represents one tracking event as an optional uri and an optional string map, exposed to Gson and
 * made Parcelable. writeToParcel emits the uri, a presence int, and then the count and key/value
 * pairs. CREATOR consumes exactly that sequence in the same order.
 */
package com.zenlelix.rocket.commonlibrary.bean.log

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * 打点数据
 */
data class LogAction(
    @Expose
    @SerializedName("uri")
    val uri: String ? = null,
    @Expose
    @SerializedName("params")
    val params: HashMap<String, String> ? = null
) : Parcelable{

    override fun describeContents(): Int = 0

    override fun toString(): String = "LogAction(Uri=$uri, mParams=$params)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.uri)
        if (this.params == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            // The size goes first so the reader knows how many pairs follow. For example, uri "x"
            // with {"a":"1"} writes "x", 1, 1, "a", "1".
            out.writeInt(this.params.size)
            for (entry in this.params) {
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogAction> = object : Parcelable.Creator<LogAction> {
            override fun createFromParcel(parcel: Parcel): LogAction {
                val uri: String? = parcel.readString()
                var hashMap: HashMap<String, String>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    // Presizes the map's capacity with the count that was read.
                    hashMap = HashMap(count)
                    // Each index assignment evaluates the key before the value, which matches the
                    // key-then-value write order.
                    for (i in 0 until count) {
                        // entries are stored as read, without null checks
                        (hashMap as HashMap<String?, String?>)[parcel.readString()] = parcel.readString()
                    }
                }
                return LogAction(uri, hashMap)
            }

            override fun newArray(size: Int): Array<LogAction?> = arrayOfNulls(size)
        }

    }
}
