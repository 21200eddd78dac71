/*
 * Carries one image's URLs, dimensions, size, colour, format and alt text, which Gson fills from
 * the JSON keys named in the annotations, and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR work as a pair: fields are written in constructor order
 * and read back by position into the constructor, so the two lists must stay aligned. Equality and
 * hashing cover all ten fields, while toString prints only the three main URLs.
 */
package com.zenlelix.rocket.commonlibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Image(
    @Expose @SerializedName("url") private var url: String? = null,
    @Expose @SerializedName("medium_url") private var mediumUrl: String? = null,
    @Expose @SerializedName("width") private var width: Long = 0,
    @Expose @SerializedName("original_size") private var originalSize: Long = 0,
    @Expose @SerializedName("height") private var height: Long = 0,
    @Expose @SerializedName("original_url") private var originalUrl: String? = null,
    @Expose @SerializedName("color") private var color: String? = null,
    @Expose @SerializedName("original_format") private var originalFormat: String? = null,
    @Expose @SerializedName("gif_url") private var gifUrl: String? = null,
    @Expose @SerializedName("alt") private var alt: String? = null
) : Parcelable, QqGroupInfo {

    /**
     * Returns the main url as the group value, or null if the JSON had no "url".
     */
    override fun getGroup() = url

    /**
     * The group key is the medium-size URL, not the main one.
     */
    override fun getGroupKey() = mediumUrl

    fun getPrimaryUrl(): String? {
        return url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check rather than `is` means a subclass instance never equals an Image,
        // which keeps equals symmetric.
        if (other == null || javaClass != other.javaClass) return false

        val image = other as Image

        if (url != image.url) return false
        if (mediumUrl != image.mediumUrl) return false
        if (width != image.width) return false
        if (originalSize != image.originalSize) return false
        if (height != image.height) return false
        if (originalUrl != image.originalUrl) return false
        if (color != image.color) return false
        if (originalFormat != image.originalFormat) return false
        if (gifUrl != image.gifUrl) return false
        return alt == image.alt
    }

    /**
     * Folds in every field that equals compares, using the usual 31 multiplier, so equal images
     * give equal hashes. A null string adds 0.
     */
    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + (mediumUrl?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + originalSize.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + (originalUrl?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (originalFormat?.hashCode() ?: 0)
        result = 31 * result + (gifUrl?.hashCode() ?: 0)
        result = 31 * result + (alt?.hashCode() ?: 0)
        return result
    }

    /**
     * Dimensions, colour, format and alt are left out of the text.
     */
    override fun toString(): String {
        return "Image{" +
                "url='" + url + '\'' +
                ", mediumUrl='" + mediumUrl + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format: two strings, then three longs, then five strings.
     * createFromParcel reads the same sequence, so adding or reordering a field means changing
     * both.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(url)
        parcel.writeString(mediumUrl)
        parcel.writeLong(width)
        parcel.writeLong(originalSize)
        parcel.writeLong(height)
        parcel.writeString(originalUrl)
        parcel.writeString(color)
        parcel.writeString(originalFormat)
        parcel.writeString(gifUrl)
        parcel.writeString(alt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            // Reads go by position because the Parcel carries no field names. Each read must match
            // the write at the same index.
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Supplies the empty array that Android fills when unparcelling a list of images.
            override fun newArray(i: Int): Array<Image?> {
                return arrayOfNulls(i)
            }
        }
    }
}
