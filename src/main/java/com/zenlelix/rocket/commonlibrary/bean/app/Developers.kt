/*
 * Holds a developer's label, numeric id, name and website, all private, from JSON via Gson, and
 * moves them through a Parcel. The Parcel constructor starts from the defaults and then overwrites
 * each field in the order writeToParcel writes them: label, id as a long, name, website.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Developers(

    @Expose @SerializedName("label")
    private var label: String? = null,

    @Expose @SerializedName("id")
    private var developerId: Long = 0L,

    @Expose @SerializedName("name")
    private var name: String? = null,

    @Expose @SerializedName("website")
    private var website: String? = null

) : Parcelable {

    /**
     * Calling this() works only because every primary constructor parameter has a default.
     */
    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        developerId = parcel.readLong()
        name = parcel.readString()
        website = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeLong(developerId)
        parcel.writeString(name)
        parcel.writeString(website)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Developers> {

        override fun createFromParcel(parcel: Parcel): Developers {
            return Developers(parcel)
        }

        override fun newArray(size: Int): Array<Developers?> {
            return arrayOfNulls(size)
        }
    }
}
