/*
 * AppInfo models an app entry that Gson builds from JSON, using only the @Expose fields under
 * their serialized names, and that Android passes between components as a Parcelable. Every
 * download-related getter goes through getDownload, so a localDownload set on the object replaces
 * the server's download for URL, size and version. accepts and toString read identifier with its
 * id-based fallback, while equals and hashCode compare only the stored fields. writeToParcel and
 * AppInfoCreator must keep the same field order and the same 1/0 presence flags; rawJson and
 * localDownload are neither parceled nor compared.
 */
package com.zenlelix.rocket.commonlibrary.bean.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.Matcher2
import com.zenlelix.rocket.commonlibrary.bean.log.Log
import com.zenlelix.rocket.commonlibrary.network.GsonHolder
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Every constructor parameter defaults to null, so any JSON field may be missing and
 * AppInfoCreator can pass each one by name.
 */
class AppInfo(
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("identifier")
    private var _identifier: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("original_title")
    private var originalTitle: String? = null,
    @Expose
    @SerializedName("icon")
    var icon: Image? = null,
    @Expose
    @SerializedName("banner")
    var banner: Image? = null,
    @Expose
    @SerializedName("ad_banner")
    private var adBanner: Image? = null,
    @Expose
    @SerializedName("title_labels")
    var titleLabels: List<String>? = null,
    @Expose
    @SerializedName("package_info")
    var packageInfo: AppPackageInfo? = null,
    @Expose
    @SerializedName("developers")
    private var developers: ArrayList<Developers>? = null,
    @Expose
    @SerializedName("additional_info")
    private var additionalInfo: List<AdditionInfo?>? = null,
    @Expose
    @SerializedName("download")
    private var download: AppDownload? = null,
    @Expose
    @SerializedName("log")
    var log: Log? = null,
) : Parcelable, Matcher2 {

    // Falls back to an id-based identifier under the app's own package name
    var identifier: String?
        get() {
            // Reading identifier returns the fallback without storing it into _identifier, which
            // equals and hashCode compare. Example: id "42" gives "<package>.inner.42"; a null id gives
            // "<package>.inner.null".
            if (_identifier.isNullOrEmpty())
                return BaseApplication.instance.packageName + ".inner." + id
            return _identifier
        }
        set(value) {
            // The value is stored as given, so assigning null or an empty string makes the getter
            // fall back to the id-based form again.
            _identifier = value
        }

    /**
     * Has the same effect as assigning identifier, including the return to the fallback on null or
     * empty input.
     */
    fun updateIdentifier(identifier: String?) {
        _identifier = identifier
    }

    // A locally set download takes precedence over the one from the server
    fun getDownload(): AppDownload? = localDownload ?: download

    /**
     * Only AppInfoDeserializer sets this; an instance built from a parcel or by the constructor
     * keeps null.
     */
    var rawJson: JSONObject? = null
    /**
     * Not written to the parcel, so it is lost after a parcel round trip, and equals and hashCode
     * ignore it.
     */
    var localDownload: AppDownload? = null

    /**
     * Returns null when neither localDownload nor download is present.
     */
    fun getDownloadUrl(): String? {
        return getDownload()?.getDownloadKey(false)
    }

    /**
     * Adds the apk, split and obb sizes of the effective download, and each missing part adds
     * nothing. Example: apk 10, splits 3 and 4, one obb 20 gives 37; with no download the result
     * is 0.
     */
    fun getTotalSize(): Long {
        var totalSize = 0L
        getDownload()?.apk?.let { totalSize += it.size }
        getDownload()?.splits?.forEach { totalSize += it.size }
        getDownload()?.obbs?.forEach { totalSize += it.size }
        return totalSize
    }

    /**
     * Falls back to 0 when there is no download or no apk.
     */
    fun getVersionCode(): Int = getDownload()?.apk?.versionCode ?: 0

    fun getVersionName(): String? = getDownload()?.apk?.versionName

    /**
     * Reading identifier on both sides uses their fallbacks, so two items with the same id
     * match.
     */
    override fun accepts(c: Matcher2?): Boolean  {
        return c is AppInfo && identifier != null && identifier == c.identifier
    }

    fun isPlaySupport(): Boolean {
        // Returns true at the first entry whose key is "play_support" and whose value is "yes",
        // both compared ignoring case, so "Play_Support"/"YES" also counts; null entries are
        // skipped and a null list gives false.
        this.additionalInfo?.forEach {
            if (it?.key != null && "play_support".equals(it.key, true) && "yes".equals(it.value, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Reading identifier here also uses the fallback.
     */
    override fun toString(): String {
        return "${title}[${identifier}]"
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the stored _identifier rather than the fallback, so an item holding null and one
     * holding an empty string are unequal even though both read the same identifier.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false

        if (id != other.id) return false
        if (_identifier != other._identifier) return false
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

        return true
    }

    /**
     * Uses the same fields as equals, with a 31 multiplier and 0 for null, so objects that are
     * equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (_identifier?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (originalTitle?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + (adBanner?.hashCode() ?: 0)
        result = 31 * result + (titleLabels?.hashCode() ?: 0)
        result = 31 * result + (packageInfo?.hashCode() ?: 0)
        result = 31 * result + (developers?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (download?.hashCode() ?: 0)
        result = 31 * result + (log?.hashCode() ?: 0)
        return result
    }

    /**
     * Every value written here is read back by AppInfoCreator.createFromParcel in exactly this
     * order, so adding or reordering a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(_identifier)
        parcel.writeString(title)
        parcel.writeString(originalTitle)
        // A 1 is written before a present nested object and a 0 for null; the reader checks for a
        // nonzero int before it reads the object.
        icon?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        banner?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        adBanner?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // writeStringList accepts a null list, and createStringArrayList on the read side returns
        // null for it again.
        parcel.writeStringList(titleLabels)
        packageInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // Writes the flag, then the count, then each developer through writeParcelable, which also
        // records the class so that readParcelable can rebuild it.
        developers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { developer ->
                parcel.writeParcelable(developer, flags)
            }
        } ?: parcel.writeInt(0)
        // Each element gets its own flag so that null entries survive the round trip. Example: [a,
        // null] writes 1, 2, 1, a's four strings, then 0.
        additionalInfo?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { info ->
                info?.let { addInfo ->
                    parcel.writeInt(1)
                    addInfo.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)
        download?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        log?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> = AppInfoCreator()
    }


    /**
     * Only key and value are public; isPlaySupport is the only reader of them shown here.
     */
    class AdditionInfo(
        @Expose
        @SerializedName("label")
        private val label: String? = null,
        @Expose
        @SerializedName("type")
        private val type: String? = null,
        @Expose
        @SerializedName("key")
        val key: String? = null,
        @Expose
        @SerializedName("value")
        val value: String? = null,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The four strings are read back by position, so the order label, type, key, value must
         * match createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(type)
            parcel.writeString(key)
            parcel.writeString(value)
        }

        /**
         * Naming the companion CREATOR gives AdditionInfo the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<AdditionInfo> {
            override fun createFromParcel(parcel: Parcel): AdditionInfo {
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

    // Keeps the raw JSON next to the parsed object; parse failures yield null
    class AppInfoDeserializer: JsonDeserializer<AppInfo> {
        override fun deserialize(
            json: JsonElement?,
            type: Type,
            context: JsonDeserializationContext
        ): AppInfo? {
            return try {
                // Any exception, including the case where the element does not parse as a
                // JSONObject, makes this return null instead of throwing.
                GsonHolder.gson.fromJson<AppInfo>(json, type)
                    .apply {
                        // Stores a separate JSONObject copy of the input, parsed from its string
                        // form.
                        rawJson = JSONObject(json.toString())
                    }
            } catch (throwable: Throwable) {
                null
            }
        }
    }

    class AppInfoCreator: Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel): AppInfo {
            // Arguments are read in the same order that writeToParcel wrote them, with each flag
            // checked before its nested object.
            return AppInfo(
                id = parcel.readString(),
                _identifier = parcel.readString(),
                title = parcel.readString(),
                originalTitle = parcel.readString(),
                icon = if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                banner = if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                adBanner = if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                titleLabels = parcel.createStringArrayList(),
                packageInfo = if (parcel.readInt() != 0) AppPackageInfo.CREATOR.createFromParcel(parcel) else null,
                developers = if (parcel.readInt() != 0) {
                    // The count written by writeToParcel comes first and sizes the list, then that
                    // many developers are read.
                    val size = parcel.readInt()
                    ArrayList<Developers>(size).apply {
                        for (i in 0 until size) {
                            // Uses AppInfo's class loader so that readParcelable can resolve the
                            // Developers class recorded at write time.
                            add(parcel.readParcelable(AppInfo::class.java.classLoader))
                        }
                    }
                } else null,
                additionalInfo = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<AdditionInfo?>(size).apply {
                        for (i in 0 until size) {
                            // A 0 flag puts back a null element at the same position, which keeps
                            // the list length and order.
                            add(if(parcel.readInt() != 0) AdditionInfo.CREATOR.createFromParcel(parcel) else null)
                        }
                    }
                } else null,
                download = if (parcel.readInt() != 0) AppDownload.CREATOR.createFromParcel(parcel) else null,
                log = if (parcel.readInt() != 0) Log.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<AppInfo?> = arrayOfNulls(size)

    }

}
