/*
 * Carries three optional strings (identify, gameId, gameName) across Android Parcel boundaries,
 * with value equality over all three. writeToParcel writes the fields in a fixed order, and the
 * private creator reads them back positionally in that same order, so any field added or reordered
 * must change in both places together.
 */
package com.zenlelix.rocket.commonlibrary.bean.share

import android.os.Parcel
import android.os.Parcelable

class ShareExtra(
    val identify: String?,
    val gameId: String? = null,
    val gameName: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareExtra> = ShareExtraCreator()

        private class ShareExtraCreator : Parcelable.Creator<ShareExtra> {
            // The reads take the constructor's parameter order, and a null string written by
            // writeToParcel comes back as null.
            override fun createFromParcel(parcel: Parcel) = ShareExtra(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ShareExtra?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareExtra) return false

        if (identify != other.identify) return false
        if (gameId != other.gameId) return false
        if (gameName != other.gameName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identify?.hashCode() ?: 0
        result = 31 * result + (gameId?.hashCode() ?: 0)
        result = 31 * result + (gameName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareExtra(identify=$identify, gameId=$gameId, gameName=$gameName)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(identify)
        out.writeString(gameId)
        out.writeString(gameName)
    }
}
