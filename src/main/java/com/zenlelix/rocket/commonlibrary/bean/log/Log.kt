/*
 * Groups seven optional LogAction slots, which Gson serializes under snake_case keys, and carries
 * them through Android Parcels. writeToParcel writes each slot in declaration order as an int
 * marker, 0 for null and 1 for present, followed by that LogAction's own data when present.
 * CREATOR reads the same marker and payload sequence back. The write order and the positional
 * constructor arguments in createFromParcel must stay aligned, or the slots shift.
 */
package com.zenlelix.rocket.commonlibrary.bean.log

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Log(

    @Expose
    @SerializedName("page_view")
    val newPage: LogAction? = null,

    @Expose
    @SerializedName("download_new")
    val newDownload: LogAction? = null,
    @Expose
    @SerializedName("download_update")
    val update: LogAction? = null,

    @Expose
    @SerializedName("download_new_complete")
    val downComplete: LogAction? = null,
    @Expose
    @SerializedName("download_update_complete")
    val updateComplete: LogAction? = null,

    @Expose
    @SerializedName("download_new_failed")
    val downFail: LogAction? = null,
    @Expose
    @SerializedName("download_update_failed")
    val updateFail: LogAction? = null
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Log> = object : Parcelable.Creator<Log> {
            // The arguments fill newPage through updateFail positionally. For example, a stream of
            // 0, 1, action, 0 … yields a null newPage and a present newDownload.
            override fun createFromParcel(parcel: Parcel): Log = Log(
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else LogAction.CREATOR.createFromParcel(
                    parcel
                ),
            )

            override fun newArray(size: Int): Array<Log?> = arrayOfNulls(size)

        }
    }

    /**
     * Returns 0 because no slot carries file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The order here must match the constructor's parameter order, because createFromParcel reads
     * back purely by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The smart cast on the non-null val allows a direct call to writeToParcel.
        if (newPage == null) {out.writeInt(0)}else{out.writeInt(1); newPage.writeToParcel(out, flags);}

        if (newDownload == null) {out.writeInt(0)}else{out.writeInt(1); newDownload.writeToParcel(out, flags);}
        if (update == null) {out.writeInt(0)}else{out.writeInt(1); update.writeToParcel(out, flags);}


        if (downComplete == null) {out.writeInt(0)}else{out.writeInt(1); downComplete.writeToParcel(out, flags);}
        if (updateComplete == null) {out.writeInt(0)}else{out.writeInt(1); updateComplete.writeToParcel(out, flags);}

        if (downFail == null) {out.writeInt(0)}else{out.writeInt(1); downFail.writeToParcel(out, flags);}
        if (updateFail == null) {out.writeInt(0)}else{out.writeInt(1); updateFail.writeToParcel(out, flags);}
    }
}
