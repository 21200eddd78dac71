/*
 * Holds one node's details and makes them Parcelable by turning the whole bean into a single JSON
 * string. writeToParcel writes that string, and the Parcel constructor reads it back. The string
 * constructor then parses it and copies each field.
 */
package com.zenlelix.rocket.commonlibrary.bean.node

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils

@kotlinx.serialization.Serializable
data class NodeBean(
    var nodeId: Long = 0,
    var area: String = "",
    var country: String = "",
    var city: String = "",
    var location: NodeLocation? = null,
    var ping: String = "",
    var blackHouse: String = "",
    var highSpeed: String = "",
    var download: String = "",
    @Transient var delay: Int? = null
) : Parcelable {

    /**
     * Reads back the one string that writeToParcel wrote, so the two must stay paired.
     */
    constructor(source: Parcel) : this(source.readString())

    /**
     * A null string leaves every field at its default value; otherwise each field is copied from
     * the parsed bean.
     */
    constructor(searchNodeResp: String?) : this() {
        searchNodeResp?.let {
            val searchNodeResp = GsonUtils.fromJson(searchNodeResp, NodeBean::class.java)
            nodeId = searchNodeResp.nodeId
            area = searchNodeResp.area
            country = searchNodeResp.country
            city = searchNodeResp.city
            location = searchNodeResp.location
            ping = searchNodeResp.ping
            blackHouse = searchNodeResp.blackHouse
            highSpeed = searchNodeResp.highSpeed
            download = searchNodeResp.download
            delay = searchNodeResp.delay
        }
    }

    override fun describeContents() = 0

    /**
     * Writes only one value, so no per-field write order has to match the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(GsonUtils.toJson(this@NodeBean))
    }

    /**
     * Android finds a Parcelable's creator by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<NodeBean> {
        override fun createFromParcel(source: Parcel): NodeBean = NodeBean(source)
        override fun newArray(size: Int): Array<NodeBean?> = arrayOfNulls(size)
    }
}
