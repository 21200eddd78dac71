/*
 * Holds a game's metadata decoded by kotlinx.serialization from snake_case JSON keys, passes it
 * between Android components as a Parcelable, and acts as a Filter that matches other GameBeans by
 * game id. writeToParcel and CREATOR.createFromParcel walk the fields in the same order, so any
 * field added or moved must change both together. The nullable regions and packages are written
 * behind a 0/1 presence marker, and each RegionInfo and PackageInfo writes and reads its own
 * fields. Several defaults are derived from other constructor values rather than read from JSON.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import android.os.Parcel
import android.os.Parcelable
import com.zenlelix.rocket.commonlibrary.constants.DeviceType as GamePlatform
import com.zenlelix.rocket.commonlibrary.constants.PlatformType as GameType
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * gamePlatform defaults to GamePlatform.values()[_platform], so platform 0 picks the first
 * constant; gameType is SWITCH only when gamePlatform is SWITCH, otherwise PHONE; flag defaults to
 * 1 shl 30 = 1073741824.
 */
@Serializable
data class GameBean(
    @SerialName("app_id")
    val appId: Long = 0,
    @SerialName("area_id")
    val regionId: Long = 0,
    @SerialName("banner_url")
    val bannerUrl: String = "",
    @SerialName("game_id")
    val gameId: Long = 0,
    @SerialName("guides_url")
    val guidesUrl: String = "",
    val title: String = "",
    @SerialName("icon_url")
    val iconUrl: String = "",
    val label: List<String>? = listOf(),
    @SerialName("multi_areas")
    val regions: List<RegionInfo>? = listOf(),
    var packages: PackageInfo? = null,

    @SerialName("platform")
    private val _platform: Int = 0,
    val gamePlatform: GamePlatform = GamePlatform.values()[_platform],
    var version: String = "",
    val gameType: GameType = if (gamePlatform == GamePlatform.SWITCH) GameType.SWITCH else
        GameType.PHONE,
    val lang: String = LanguageHelper.getLanguageName(),
    val flag: Int = 1 shl 30
) : Parcelable, Filter {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(appId)
        parcel.writeLong(regionId)
        parcel.writeString(bannerUrl)
        parcel.writeLong(gameId)
        parcel.writeString(guidesUrl)
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        // A null label is written as length -1, which createStringArrayList reads back as null.
        parcel.writeStringList(label)
        // A 0/1 marker tells whether the nullable list or object follows
        if (regions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list size goes before the elements so the reader knows how many RegionInfo
            // entries to rebuild.
            parcel.writeInt(regions.size)
            regions.forEach { it.writeToParcel(parcel, flags) }
        }
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // packages is a var, so no smart cast applies and the safe call is needed.
            packages?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(_platform)
        // Enums travel by name and are read back with valueOf, so the sent gamePlatform is kept
        // even if it differs from what _platform would derive.
        parcel.writeString(gamePlatform.name)
        parcel.writeString(version)
        parcel.writeString(gameType.name)
        parcel.writeString(lang)
        parcel.writeInt(flag)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameBean> = object : Parcelable.Creator<GameBean> {
            override fun createFromParcel(parcel: Parcel): GameBean {
                val appId = parcel.readLong()
                val regionId = parcel.readLong()
                val bannerUrl = parcel.readString()!!
                val gameId = parcel.readLong()
                val guidesUrl = parcel.readString()!!
                val title = parcel.readString()!!
                val iconUrl = parcel.readString()!!
                val label = parcel.createStringArrayList()
                val count = parcel.readInt()
                // count is the 0/1 presence marker written above, not the list length.
                val regions = if (count == 0) null else {
                    val regionInfoCount = parcel.readInt()
                    (0 until regionInfoCount).map {
                        RegionInfo.CREATOR.createFromParcel(parcel)
                    }
                }
                val packages = if (parcel.readInt() == 0) null else {
                    PackageInfo.CREATOR.createFromParcel(parcel)
                }
                val platform = parcel.readInt()
                val gamePlatform = GamePlatform.valueOf(parcel.readString()!!)
                val version = parcel.readString()!!
                val gameType = GameType.valueOf(parcel.readString()!!)
                val lang = parcel.readString()!!
                val flag = parcel.readInt()

                // Passing gamePlatform and gameType explicitly keeps the parceled values instead
                // of recomputing the defaults.
                return GameBean(appId, regionId, bannerUrl, gameId, guidesUrl, title, iconUrl, label,
                    regions, packages, platform, gamePlatform, version, gameType, lang, flag)
            }

            override fun newArray(size: Int): Array<GameBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two beans with gameId 0 never match, and a null or non-GameBean filter returns false.
     */
    override fun accepts(filter: Filter?): Boolean = filter is GameBean && gameId != 0L && gameId == filter.gameId

}
