/*
 * Parcelable holder for a split APK set: a name-to-path style map of entries plus icon, app name
 * and package name. All four are privately settable, so values come only from the Builder or from
 * a Parcel. writeToParcel and the Parcel constructor must keep the same order: entry count, then
 * key/value pairs, then icon, app name and package name. CREATOR hands the Parcel to that
 * constructor.
 */
package com.taptap.installer

import android.os.Parcel
import android.os.Parcelable

/**
 * Split Apk包数据结构
 *
 */
class SplitApkSeries : Parcelable {

    var splitApks: MutableMap<String, String>? = null
        private set
    var icon: String? = null
        private set
    var appName: String? = null
        private set
    var pkgName: String? = null
        private set

    /**
     * Copies the map's values in iteration order into a new list, which is empty when splitApks is
     * null.
     */
    val splitApkValues: List<String>
        get() {
            val list = arrayListOf<String>()
            splitApks?.forEach {
                list.add(it.value)
            }
            return list
        }

    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null map and an empty map both write 0, so both read back as a null map.
        if (splitApks == null || splitApks?.isEmpty() == true) {
            //无分包时写入0，与读取顺序保持一致
            dest.writeInt(0)
        } else {
            splitApks?.apply {
                dest.writeInt(size)
                entries.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }
        dest.writeString(icon)
        dest.writeString(appName)
        dest.writeString(pkgName)
    }

    constructor(parcel: Parcel) : this() {
        //分包数量
        val len = parcel.readInt()
        if (len > 0) {
            splitApks = mutableMapOf()
            for (index in 0 until len) {
                val key = parcel.readString()
                val value = parcel.readString()
                // A null key or value read from the Parcel throws here.
                splitApks!!.put(key!!, value!!)
            }
        }
        icon = parcel.readString()
        appName = parcel.readString()
        pkgName = parcel.readString()
    }

    constructor()

    companion object CREATOR : Parcelable.Creator<SplitApkSeries> {
        override fun createFromParcel(parcel: Parcel): SplitApkSeries {
            return SplitApkSeries(parcel)
        }

        override fun newArray(size: Int): Array<SplitApkSeries?> {
            return arrayOfNulls(size)
        }
    }


    class Builder {
        private lateinit var innerSplitApks: MutableMap<String, String>
        private lateinit var innerIcon: String
        private lateinit var innerAppName: String
        private lateinit var innerPkgName: String

        fun setSplitApks(splitApks: MutableMap<String, String>): Builder {
            innerSplitApks = splitApks
            return this
        }

        fun setIcon(icon: String): Builder {
            innerIcon = icon
            return this
        }

        fun setAppName(appName: String): Builder {
            innerAppName = appName
            return this
        }

        fun setPkgName(pkgName: String): Builder {
            innerPkgName = pkgName
            return this
        }

        /**
         * Throws if any of the four setters was not called first, because reading an unset
         * lateinit property fails. The map is assigned by reference, so later changes made by the
         * caller show through.
         */
        fun build(): SplitApkSeries {
            val ins = SplitApkSeries()
            ins.splitApks = innerSplitApks
            ins.icon = innerIcon
            ins.appName = innerAppName
            ins.pkgName = innerPkgName
            return ins
        }
    }
}
