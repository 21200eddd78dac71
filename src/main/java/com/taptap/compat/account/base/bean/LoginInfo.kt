/*
 * Holds five nullable token strings (algorithm, mac key, token type, access token, kid), mapped
 * from snake-case JSON keys by Gson and passed through a Parcel field by field.
 */
package com.taptap.compat.account.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginInfo(
    @Expose
    @SerializedName("mac_algorithm")
    var algorithm: String? = null,
    @Expose
    @SerializedName("mac_key")
    var mac_key: String? = null,
    @Expose
    @SerializedName("token_type")
    var tokenType: String? = null,
    @Expose
    @SerializedName("access_token")
    var access_token: String? = null,
    @Expose
    @SerializedName("kid")
    var kid: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * No marker int is written here, unlike the dialog beans, so every parcel carries exactly five
     * strings, nulls included.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(algorithm)
        dest.writeString(mac_key)
        dest.writeString(tokenType)
        dest.writeString(access_token)
        dest.writeString(kid)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = object : Parcelable.Creator<LoginInfo?> {
            override fun createFromParcel(source: Parcel): LoginInfo? {
                // The constructor arguments are positional, so the five reads fill algorithm,
                // mac_key, tokenType, access_token and kid in the order writeToParcel wrote them.
                // This method never returns null.
                return LoginInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LoginInfo>(size)
        }
    }
}
