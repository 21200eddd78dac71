/*
 * Holds the region data and hot area codes, mapped by Gson from the JSON keys regions and hot, and
 * lets them travel in a Parcel. writeToParcel and createFromParcel must stay in step: each
 * nullable field starts with a 1/0 presence flag, the hot list then adds its size and its items,
 * and the reader consumes the ints in exactly that order.
 */
package com.taptap.compat.account.ui.areacode.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AreaDataBean(
    @Expose
    @SerializedName("regions")
    val regionsBean: RegionsBean? = null,
    @Expose
    @SerializedName("hot")
    val hotBean: List<AreaBaseBean>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (regionsBean != null) {
            parcel.writeInt(1)
            regionsBean.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (hotBean != null) {
            parcel.writeInt(1)
            parcel.writeInt(hotBean.size)
            for (item in hotBean) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AreaDataBean> {
        override fun createFromParcel(parcel: Parcel): AreaDataBean {
            var r: RegionsBean? = null
            // Any nonzero flag means a RegionsBean follows; a null regionsBean was written as a
            // lone 0, so nothing more is read for it.
            if (parcel.readInt() != 0) {
                r = RegionsBean.CREATOR.createFromParcel(parcel)
            }

            var hot: ArrayList<AreaBaseBean>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Example: flag 1 then size 3 reads three AreaBaseBean records in order; an empty
                // list comes back as an empty list (flag 1, size 0), not as null.
                hot = ArrayList<AreaBaseBean>(size).apply {
                    repeat(size) {add(AreaBaseBean.CREATOR.createFromParcel(parcel))}
                }
            }
            return AreaDataBean(r, hot)
        }

        override fun newArray(size: Int): Array<AreaDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
