/*
 * Describes what to download for an app: an apk id, an aab id, a main apk, a list of obb files and
 * a list of split apks, all filled by Gson. getDownloadKey builds a string key from the ids,
 * preferring the apk id over the aab id, and adds a tapBox suffix when asked. The Parcel layout is
 * apkId, aabId, then a presence int for apk and for each list, and each list also writes its size
 * before its entries.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppDownload (
    @Expose @SerializedName("apk_id")
    private var apkId: String? = null,

    @Expose @SerializedName("aab_id")
    private var aabId: String? = null,

    @Expose @SerializedName("apk")
    var apk: ApkURL? = null,

    @Expose @SerializedName("obbs")
    var obbs: List<ObbURL>? = null,

    @Expose @SerializedName("splits")
    var splits: List<ApkURL>? = null

) : Parcelable {

    /**
     * Returns null for a null or empty aabId. Otherwise aabId "7" gives "aab:7", or "aab:7:tapBox"
     * when isTapBoxApp is true.
     */
    fun buildAabKey(isTapBoxApp: Boolean) =
        if (aabId.isNullOrEmpty()) {
            null
        } else {
            "aab:${aabId}${if (isTapBoxApp) ":tapBox" else ""}"
        }

    /**
     * Returns null for a null or empty apkId. Otherwise apkId "42" stays "42", or becomes
     * "42:tapBox" for a tapBox app, and unlike the aab key it has no prefix.
     */
    fun buildApkKey(isTapBoxApp: Boolean): String? =
        if (apkId.isNullOrEmpty()) null else
            if (isTapBoxApp) "$apkId:tapBox" else apkId


   /**
    * The first non-null key wins. With apkId empty and aabId "7" the result is "aab:7", and with
    * both ids empty it is null.
    */
   fun getDownloadKey(isTapBoxApp: Boolean): String? {
       return when {
           buildApkKey(isTapBoxApp) != null -> buildApkKey(isTapBoxApp)
           buildAabKey(isTapBoxApp) != null -> buildAabKey(isTapBoxApp)
           else -> null
       }
   }


    companion object CREATOR : Parcelable.Creator<AppDownload> {

        override fun createFromParcel(parcel: Parcel): AppDownload {
            return AppDownload(
                apkId = parcel.readString(),
                aabId = parcel.readString(),
                apk = if (parcel.readInt() != 0) ApkURL.createFromParcel(parcel) else null,
                obbs = if (parcel.readInt() != 0) {
                    // writeToParcel writes this length just before the entries, so it tells how
                    // many ObbURL reads follow. A wrong count would shift every later read.
                    val length = parcel.readInt()
                    val list = ArrayList<ObbURL>(length)
                    for (i in 0 until length) list += ObbURL.createFromParcel(parcel)
                    list
                } else null,
                splits = if (parcel.readInt() != 0) {
                    val length = parcel.readInt()
                    val list = ArrayList<ApkURL>(length)
                    for (i in 0 until length) list += ApkURL.createFromParcel(parcel)
                    list
                } else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AppDownload>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(apkId)
        dest.writeString(aabId)
        apk.let {
            when (it) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        obbs.let {
            when (it) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { w -> w.writeToParcel(dest, flags) }
                }
            }
        }
        splits.let {
            when (it) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    it.forEach { w -> w.writeToParcel(dest, flags) }
                }
            }
        }
    }
}
