/*
 * Carries an app's id, package identifier, button flag and flag label, plus an optional download
 * description, button alert dialog and sandbox state, all parsed by Gson. When parcelled, the four
 * scalar fields go first, then each nested object as a 0 or 1 marker followed by that object's own
 * fields. createFromParcel reads them back in exactly that order and hands each nested object to
 * the AppDownload, AlertDialogBean or TapDownloadSandboxBean creator. A new field must go at the
 * same position in both methods.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GameOAuthStatus(
    @Expose @SerializedName("id")
    val appId: String? = null,

    @Expose @SerializedName("identifier")
    var pkg: String? = null,

    @Expose @SerializedName("button_flag")
    var flag: Int = 0,

    @Expose @SerializedName("button_label")
    private val flagLabel: String? = null,

    @Expose @SerializedName("download")
    var download: AppDownload? = null,

    @Expose @SerializedName("button_alert")
    val buttonAlert: AlertDialogBean? = null,

    @Expose @SerializedName("sandbox")
    val sandbox:TapDownloadSandboxBean? = null

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GameOAuthStatus> {

        /**
         * Each nested creator reads exactly what its writeToParcel wrote, so the next marker is
         * read at the right offset.
         */
        override fun createFromParcel(parcel: Parcel): GameOAuthStatus {
            return GameOAuthStatus(
                appId = parcel.readString(),
                pkg = parcel.readString(),
                flag = parcel.readInt(),
                flagLabel = parcel.readString(),
                download = if (parcel.readInt() != 0) AppDownload.createFromParcel(parcel) else null,
                buttonAlert = if (parcel.readInt() != 0) AlertDialogBean.createFromParcel(parcel) else null,
                sandbox = if (parcel.readInt() != 0) TapDownloadSandboxBean.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GameOAuthStatus>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        dest.writeString(pkg)
        // flag is written as a plain int, so every value, not just 0 or 1, comes back unchanged.
        dest.writeInt(flag)
        dest.writeString(flagLabel)
        download.let { button ->
            when (button) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    button.writeToParcel(dest, flags)
                }
            }
        }
        buttonAlert.let { button ->
            when (button) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    button.writeToParcel(dest, flags)
                }
            }
        }

        // Sandbox comes last, matching the last read in createFromParcel.
        sandbox.let { button ->
            when (button) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    button.writeToParcel(dest, flags)
                }
            }
        }
    }
}
