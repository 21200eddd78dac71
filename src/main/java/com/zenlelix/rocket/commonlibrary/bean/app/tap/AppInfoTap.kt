/*
 * Holds one app entry parsed from JSON by Gson and carries it across Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order, so
 * the two must change together. As a Filter, two entries match when their resolved identifiers are
 * equal. resolvedIdentifier fills in a blank identifier from the app's package name and id the
 * first time it is read, and equals and hashCode compare every constructor field, including that
 * mutable identifier.
 */
package com.zenlelix.rocket.commonlibrary.bean.app.tap

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.app.AppDownload
import com.zenlelix.rocket.commonlibrary.bean.app.AppPackageInfo
import com.zenlelix.rocket.commonlibrary.bean.app.Developers
import com.zenlelix.rocket.commonlibrary.bean.log.Log
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter

/**
 * Every field defaults to null, or false for isSelected; isSelected carries no Gson annotations
 * and is set only through the constructor or restored from a parcel.
 */
class AppInfoTap (

        @Expose
        @SerializedName("id")
        val id: String? = null,

        @Expose
        @SerializedName("identifier")
        var identifier :String? = null,

        @Expose
        @SerializedName("title")
        val title: String? = null,

        @Expose
        @SerializedName("original_title")
        private val originalTitle: String? = null,

        @Expose
        @SerializedName("icon")
        val icon: Image? = null,

        @Expose
        @SerializedName("banner")
        val banner: Image? = null,

        @Expose
        @SerializedName("ad_banner")
        private val adBanner: Image? = null,

        @Expose
        @SerializedName("title_labels")
        val titleLabels: List<String>? = null,

        @Expose
        @SerializedName("package_info")
        val packageInfo: AppPackageInfo? = null,

        @Expose
        @SerializedName("developers")
        private val developers: ArrayList<Developers>? = null,

        @Expose
        @SerializedName("additional_info")
        private val additionalInfo: List<AdditionInfo?>? = null,

        @Expose
        @SerializedName("download")
        val download: AppDownload? = null,

        @Expose
        @SerializedName("log")
        val log: Log? = null,

        private val isSelected: Boolean = false) : Parcelable, Filter{

    /**
     * Matches only another AppInfoTap. Reading resolvedIdentifier on both sides can fill in both
     * identifier fields, so a match check can change the equals and hashCode of both objects.
     */
    override fun accepts(other: Filter?): Boolean {
        if (other == null || other !is AppInfoTap)
            return false

        if (resolvedIdentifier != null && resolvedIdentifier == other.resolvedIdentifier)
            return true

        return false
    }

    /**
     * Reads resolvedIdentifier, so printing an entry can also fill in identifier; a null title
     * prints as the text null.
     */
    override fun toString(): String {
        return title + "[" + resolvedIdentifier + "]"
    }

    /**
     * 根据 AppInfoTap 信息动态生成应用标识符
     */
    val resolvedIdentifier: String?
        get() {
            // A null or empty identifier is replaced and stored. For example, package com.example
            // with id 42 gives com.example.inner.42, and a null id puts the text null in that
            // position. Later reads return the stored value.
            if (identifier.isNullOrEmpty()) {
                identifier = "${BaseApplication.instance.packageName}.inner.${id}"
            }
            return identifier
        }

    /**
     * Compares the raw identifier field, not resolvedIdentifier, so an entry whose identifier the
     * getter has filled in differs from an otherwise identical copy that still holds null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfoTap) return false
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
        if (isSelected != other.isSelected) return false
        return true
    }

    /**
     * Folds the same fields as equals with the 31 multiplier, so equal entries hash alike; the
     * value changes once resolvedIdentifier fills in identifier.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (identifier?.hashCode() ?: 0)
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
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    /**
     * A label, type, key and value group from additional_info, written and read as four strings in
     * that order; writeString stores nulls itself, so no presence flags are used.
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
            private val key: String? = null,

            @Expose
            @SerializedName("value")
            private val value: String? = null) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(type)
            parcel.writeString(key)
            parcel.writeString(value)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AdditionInfo> = object : Parcelable.Creator<AdditionInfo> {
                // Reads the four strings by position in the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): AdditionInfo {
                    return AdditionInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                            parcel.readString())
                }

                override fun newArray(size: Int): Array<AdditionInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written directly. Each nullable object goes behind a 0/1 presence int so
     * createFromParcel knows whether to read it, and lists add a count after the flag. Nested
     * types must read back exactly what their own writeToParcel wrote.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(identifier)
        parcel.writeString(title)
        parcel.writeString(originalTitle)
        icon.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        banner.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        adBanner.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // writeStringList encodes a null list itself, so no presence int comes before it, and
        // createStringArrayList must stay at the same position on the read side.
        parcel.writeStringList(titleLabels)
        packageInfo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        // Developers elements get no per-item flags because the list type holds no nulls; the read
        // side expects the flag, then the count, then exactly that many items.
        developers.let { allLabel ->
            if (allLabel == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(allLabel.size)
                for (tag in allLabel) {
                    tag.writeToParcel(parcel, flags)
                }
            }
        }

        // Unlike developers, each element here gets its own 0/1 flag because the list may hold
        // nulls; e.g. [a, null] writes 1, 2, 1, the four strings of a, then 0.
        additionalInfo.let { allLabel ->
            if (allLabel == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(allLabel.size)
                for (tag in allLabel) {
                    if (tag == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        tag.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        download.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        log.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(if (isSelected) {
            1
        } else {
            0
        })
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppInfoTap> = object : Parcelable.Creator<AppInfoTap> {
            // Fields are read in exactly the order writeToParcel wrote them. Adding, removing or
            // reordering a field requires changing both methods, or every later read lands on the
            // wrong bytes.
            override fun createFromParcel(parcel: Parcel): AppInfoTap {
                val id = parcel.readString()
                val identifier = parcel.readString()
                val title = parcel.readString()
                val originalTitle = parcel.readString()
                // A 0 flag means the object was absent and nothing follows for it; any other value
                // means its bytes come next.
                val icon = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
                val banner = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
                val adBanner = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
                val titleLabels = parcel.createStringArrayList()
                val packageInfo = if (parcel.readInt() == 0) null else AppPackageInfo.CREATOR.createFromParcel(parcel)
                var developers: ArrayList<Developers>? = null
                // The count is read only when the presence flag is nonzero, so a written empty
                // list comes back empty while a missing one stays null.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    developers = ArrayList(count)
                    for (i in 0 until count) {
                        developers.add(
                                Developers.CREATOR.createFromParcel(
                                        parcel
                                )
                        )
                    }
                }
                var additionalInfo: ArrayList<AdditionInfo?>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    additionalInfo = ArrayList(count)
                    for (i in 0 until count) {
                        // The per-item flag puts nulls back at their original positions, keeping
                        // indexes aligned with the written list.
                        if (parcel.readInt() != 0) {
                            additionalInfo.add(AdditionInfo.CREATOR.createFromParcel(parcel))
                        } else {
                            additionalInfo.add(null)
                        }
                    }
                }
                val download = if (parcel.readInt() == 0) null else AppDownload.CREATOR.createFromParcel(parcel)
                val log = if (parcel.readInt() == 0) null else Log.CREATOR.createFromParcel(parcel)
                val isSelected = parcel.readInt() != 0
                // The stored identifier is passed on as is, so an identifier that
                // resolvedIdentifier filled in before parceling survives the round trip.
                return AppInfoTap(id, identifier, title, originalTitle, icon, banner, adBanner, titleLabels,
                        packageInfo, developers, additionalInfo, download, log, isSelected)
            }

            override fun newArray(size: Int): Array<AppInfoTap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
