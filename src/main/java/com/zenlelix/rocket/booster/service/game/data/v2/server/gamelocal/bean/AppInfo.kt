/*
 * Models one app as received from JSON and passed between Android components. Gson fills the
 * constructor fields through the nested AppJsonDeserializer, which also hands the raw JSON to
 * parseJson. The object is flattened with writeToParcel and rebuilt by CREATOR, which must read
 * fields in exactly the order they are written. Filter matching through accepts and the text from
 * toString both go through resolvedIdentifier, whose getter may write a generated value into
 * identifier. AdditionInfo is a four-string record that the parcel code writes inline rather than
 * as a standalone Parcelable.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server.gamelocal.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.app.AppDownload
import com.zenlelix.rocket.commonlibrary.bean.app.AppPackageInfo
import com.zenlelix.rocket.commonlibrary.bean.app.Developers
import com.zenlelix.rocket.commonlibrary.bean.log.Log
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import com.zenlelix.rocket.commonlibrary.network.GsonProvider
import org.json.JSONObject
import java.lang.reflect.Type

data class AppInfo(
    @Expose @SerializedName("id")
    val id: String? = null,

    @Expose @SerializedName("identifier")
    var identifier: String? = null,

    @Expose @SerializedName("title")
    private val title: String? = null,

    @Expose @SerializedName("original_title")
    private val originalTitle: String? = null,

    @Expose @SerializedName("icon")
    private val icon: Image? = null,

    @Expose @SerializedName("banner")
    private val banner: Image? = null,

    @Expose @SerializedName("ad_banner")
    private val adBanner: Image? = null,

    @Expose @SerializedName("title_labels")
    private val titleLabels: List<String>? = null,

    @Expose @SerializedName("package_info")
    private val packageInfo: AppPackageInfo? = null,

    @Expose @SerializedName("developers")
    private val developers: ArrayList<Developers>? = null,

    @Expose @SerializedName("additional_info")
    private val additionalInfo: List<AdditionInfo?>? = null,

    @Expose @SerializedName("download")
    private val download: AppDownload? = null,

    @Expose @SerializedName("log")
    private val log: Log? = null,

    private val enabled: Boolean = false
) : Parcelable, Filter {

    // Falls back to "<package>.inner.<id>" when no identifier is set
    val resolvedIdentifier: String?
        get() = identifier.let {
            // The generated value is stored back into identifier, so after the first read equals,
            // hashCode and writeToParcel see it; for example package com.example with id 42 gives
            // com.example.inner.42.
            if (it.isNullOrEmpty()) {
                identifier = "${BaseApplication.instance.packageName}.inner.$id"
                identifier
            } else {
                it
            }
        }

    fun parseJson(json: JSONObject) {
    }

    override fun accepts(filter: Filter?): Boolean {
        // Only another AppInfo can match; null or any other Filter is rejected.
        if (filter == null || filter !is AppInfo) {
            return false
        }
        // Matching uses the resolved identifier alone, so two entries with different titles but
        // the same id and no identifier still match; reading the property on either side may set
        // that side's identifier.
        return resolvedIdentifier != null && resolvedIdentifier == filter.resolvedIdentifier
    }

    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field one by one, including the private ones and enabled, after
     * an identity shortcut.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false

        if (id != other.id) return false
        if (identifier != other.identifier) return false
        if (title != other.title) return false
        if (originalTitle != other.originalTitle) return false
        if (icon != other.icon) return false
        if (banner != other.banner) return false
        if (adBanner != other.adBanner) return false
        if (titleLabels != other.titleLabels) return false
        if (packageInfo != other.packageInfo) return false
        if (developers != other.developers) return false
        if (additionalInfo != other.additionalInfo) return false
        if (download != other.download) return false
        if (log != other.log) return false
        if (enabled != other.enabled) return false

        return true
    }

    /**
     * Starts from 0 and folds each field in with the factor 31; a null field adds 0 because
     * Kotlin's hashCode on a nullable value returns 0 for null, and enabled adds 1 or 0. It covers
     * the same fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (id.hashCode())
        result = 31 * result + (identifier.hashCode())
        result = 31 * result + (title.hashCode())
        result = 31 * result + (originalTitle.hashCode())
        result = 31 * result + (icon.hashCode())
        result = 31 * result + (banner.hashCode())
        result = 31 * result + (adBanner.hashCode())
        result = 31 * result + (titleLabels.hashCode())
        result = 31 * result + (packageInfo.hashCode())
        result = 31 * result + (developers.hashCode())
        result = 31 * result + (additionalInfo.hashCode())
        result = 31 * result + (download.hashCode())
        result = 31 * result + (log.hashCode())
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Prints as title[identifier], for example Chess[com.example.inner.7]; because it reads
        // resolvedIdentifier, logging an instance can fill in identifier.
        return "$title[$resolvedIdentifier]"
    }

    /**
     * This write order is the contract with CREATOR below; adding, removing or reordering a field
     * needs the same change there, or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(identifier)
        parcel.writeString(title)
        parcel.writeString(originalTitle)
        parcel.writeParcelable(icon, flags)
        parcel.writeParcelable(banner, flags)
        parcel.writeParcelable(adBanner, flags)
        parcel.writeStringList(titleLabels)
        parcel.writeParcelable(packageInfo, flags)
        // Lists are framed as a presence flag (0 for null, 1 otherwise), then the size, then the
        // elements, so a null list and an empty list stay distinct after a round trip.
        if (developers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(developers.size)
            developers.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (additionalInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(additionalInfo.size)
            // Each element carries its own 0/1 flag and is written field by field with no class
            // name; for [a, null] the stream is 1, 2, 1, a's four strings, 0.
            additionalInfo.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeParcelable(download, flags)
        parcel.writeParcelable(log, flags)
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(if (enabled) 1 else 0)
    }

    /**
     * The tree is first bound with GsonProvider.secondaryGson rather than the passed context, then
     * its text is parsed again as a JSONObject for parseJson.
     */
    class AppJsonDeserializer : JsonDeserializer<AppInfo> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): AppInfo? {
            return try {
                val appInfo = GsonProvider.secondaryGson.fromJson(json, typeOfT) as AppInfo
                appInfo.parseJson(JSONObject(json.toString()))
                appInfo
            } catch (t: Throwable) {
                null
            }
        }
    }

    class AdditionInfo(
        @Expose @SerializedName("label")
        private val label: String? = null,
        @Expose @SerializedName("type")
        private val type: String? = null,
        @Expose @SerializedName("key")
        private val key: String? = null,
        @Expose @SerializedName("value")
        private val value: String? = null,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(type)
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdditionInfo> =
                object : Parcelable.Creator<AdditionInfo> {
                    override fun createFromParcel(
                        parcel: Parcel
                    ): AdditionInfo {
                        // Reads the four strings in the same order writeToParcel writes them;
                        // AppInfo's CREATOR calls this directly because the elements carry no
                        // class name.
                        return AdditionInfo(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<AdditionInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> =
            object : Parcelable.Creator<AppInfo> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): AppInfo {
                    // Arguments follow the constructor order, which matches the write order in
                    // writeToParcel; enabled is read last and any nonzero int means true.
                    return AppInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(AppInfo::class.java.classLoader),
                        parcel.readParcelable(AppInfo::class.java.classLoader),
                        parcel.readParcelable(AppInfo::class.java.classLoader),
                        parcel.createStringArrayList(),
                        parcel.readParcelable(AppInfo::class.java.classLoader),
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            // Elements are taken as written, without a null check
                            val list = ArrayList<Developers?>(size)
                            for (i in 0 until size) {
                                list.add(parcel.readParcelable(AppInfo::class.java.classLoader))
                            }
                            list as ArrayList<Developers>
                        },
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val list = ArrayList<AdditionInfo?>(size)
                            for (i in 0 until size) {
                                // The per-element flag decides whether four strings follow;
                                // reading them when the writer put 0 would shift every later
                                // field.
                                val isNull = parcel.readInt() == 0
                                if (isNull) {
                                    list.add(null)
                                } else {
                                    list.add(AdditionInfo.CREATOR.createFromParcel(parcel))
                                }
                            }
                            list
                        },
                        parcel.readParcelable(AppInfo::class.java.classLoader),
                        parcel.readParcelable(AppInfo::class.java.classLoader),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<AppInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
