/*
 * Describes one downloadable package by size, name, version and MD5. Gson reads it from JSON, and
 * it is passed between Android components as a Parcelable. writeToParcel and CREATOR use the same
 * field order, and equals and hashCode use the same six fields.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * flag has no Gson annotations, so it is set only by code or restored from a parcel; it is the
 * only var, yet equals and hashCode include it.
 */
open class URL(
        @Expose @SerializedName("size")
        val size: Long = 0,
        @Expose @SerializedName("name")
        val name: String? = null,
        @Expose @SerializedName("version_code")
        val versionCode: Int = 0,
        @Expose @SerializedName("version_name")
        val versionName: String? = null,
        @Expose @SerializedName("md5")
        val md5: String? = null,
        var flag: Int = 0) : Parcelable {
    /**
     * TextUtils.equals treats two nulls as equal, so URLs with null md5 and matching other fields
     * compare equal; a non-URL argument falls back to identity through super.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is URL) {
            TextUtils.equals(md5, other.md5)
                    && TextUtils.equals(versionName, other.versionName)
                    && TextUtils.equals(name, other.name)
                    && size == other.size
                    && flag == other.flag
                    && versionCode == other.versionCode
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + versionCode
        result = 31 * result + (versionName?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        result = 31 * result + flag
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(size)
        parcel.writeString(name)
        parcel.writeInt(versionCode)
        parcel.writeString(versionName)
        parcel.writeString(md5)
        parcel.writeInt(flag)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<URL> = object : Parcelable.Creator<URL> {
            override fun createFromParcel(parcel: Parcel): URL {
                // Constructor arguments are read by position in writeToParcel's order: size, name,
                // versionCode, versionName, md5, flag.
                return URL(parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<URL?> {
                return arrayOfNulls(size)
            }
        }
    }
}
