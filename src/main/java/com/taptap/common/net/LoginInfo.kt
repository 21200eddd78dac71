/*
 * Holds MAC token credentials that Gson reads from snake_case JSON and that Android can pass
 * through a Parcel. Equality, hashing and parceling all cover the same five fields. Every field
 * may be null.
 */
package com.taptap.common.net

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class LoginInfo(
        @Expose
        @SerializedName("mac_algorithm")
        private val algorithm: String? = null,

        @Expose
        @SerializedName("mac_key")
        val macKey: String? = null,
        @Expose
        @SerializedName("token_type")
        private val tokenType: String? = null,

        @Expose
        @SerializedName("access_token")
        val accessToken: String? = null,

        @Expose
        @SerializedName("kid")
        val kid: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginInfo) return false

        if (algorithm != other.algorithm) return false
        if (macKey != other.macKey) return false
        if (tokenType != other.tokenType) return false
        if (accessToken != other.accessToken) return false
        if (kid != other.kid) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31. A null field contributes 0, because Kotlin's
     * nullable hashCode returns 0 for null.
     */
    override fun hashCode(): Int {
        var result = algorithm.hashCode()
        result = 31 * result + (macKey?.hashCode() ?: 0)
        result = 31 * result + (tokenType?.hashCode() ?: 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (kid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoginInfo(algorithm=$algorithm, mac_key=$macKey, tokenType=$tokenType, access_token=$accessToken, kid=$kid)"
    }


    /**
     * The write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(algorithm)
        parcel.writeString(macKey)
        parcel.writeString(tokenType)
        parcel.writeString(accessToken)
        parcel.writeString(kid)

    }

    class Creator : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {

            // Reads the five strings back positionally as algorithm, macKey, tokenType,
            // accessToken and kid.
            return LoginInfo(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginInfo> = Creator()
    }
}
