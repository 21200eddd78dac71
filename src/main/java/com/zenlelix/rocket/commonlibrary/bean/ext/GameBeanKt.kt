/*
 * Extension functions that derive region names, tags, subtitles, totals and boost state from a
 * GameBean, pulling repositories and services from the application's Kodein container. Most region
 * logic builds on getAllRegionIds and getRegionInfos, which append the game's own entry to its
 * regions list. getParentGameId looks for a BoosterState2 parent among those ids. Its result feeds
 * getMatchingRegion, which getRegionName and getTags use, and getEffectiveGameId, which
 * isCurrentlyBoosting compares with BoostServer. Each extension on a nullable receiver returns
 * false for null.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.extension.getRegionById
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import org.kodein.di.instance

/**
 * 是否是 TAP_BOX 类型
 */
fun GameBean?.isTapBox(): Boolean {
    if (this == null) return false

    return this.gameType == PlatformType.TAP_BOX
}

/**
 * 是否是Switch类型
 */
fun GameBean?.isSwitchType(): Boolean {
    if (this == null) return false

    return this.gameType == PlatformType.SWITCH
}

/**
 * 游戏是否有效：Switch 平台只需 gameId，其他平台还需要 appId
 */
fun GameBean?.isValidForSwitch(): Boolean {
    if (this == null) return false

    return when(this.gamePlatform) {
        // A negative gameId still passes here, since only zero is rejected; for example gameId -5
        // on Switch is valid, but appId 0 fails on any other platform.
        DeviceType.SWITCH -> gameId != 0L
        else -> gameId != 0L && appId > 0L
    }
}

//**************************************** Extension ****************************************//

/**
 * 获取当前游戏的区域名称
 */
fun GameBean.getRegionName(regionId: Long = this.regionId): String {
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    // The name comes from the first of these that exists: the matched parent region's name, then
    // the generic parent-region string when regions exist, then a repository lookup by regionId,
    // else an empty string.
    getMatchingRegion()?.areaName?.let {
        return it
    }

    if (hasRegions()) {
        return ResourceUtils.getString(R.string.tap_booster_parent_game_region)
    }

    // regionId defaults to the bean's own field; getTags passes the matched area id instead.
    return gameRepositories.getRegionRepo().getRegionById(regionId)?.areaName ?: ""
}

/**
 * 获取当前游戏的所有regionIds
 */
fun GameBean.getAllRegionIds(): List<Long> {
    // The own gameId is always appended last, so regions [a, b] with gameId g give [a, b, g], and
    // a null or empty list gives [g]; duplicates are kept.
    return this.regions?.map {
        it.gameId
    }?.toMutableList()?.apply {
        add(this@getAllRegionIds.gameId)
    }?.toList() ?: listOf(gameId)
}

/**
 * 获取当前游戏的所有区域信息
 */
fun GameBean.getRegionInfos(): List<RegionInfo> {
    // Mirrors getAllRegionIds but keeps area ids; the own entry pairs regionId with gameId.
    return this.regions?.toMutableList()?.apply {
        add(RegionInfo(this@getRegionInfos.regionId, this@getRegionInfos.gameId))
    }?.toList() ?: listOf(RegionInfo(this.regionId, this.gameId))
}

/**
 * 累加当前游戏所有 regionId 在用户数据中对应的数值，缺失按 0 计
 */
fun GameBean.getTotalSize(): Long {
    val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    // Cache misses count as zero: values 3, null and 5 sum to 8.
    return this.getAllRegionIds().map {
        cardTypeProvider.getCardCache().get(it).value
    }.sumOf { it ?: 0L }
}

/**
 * 获取标签
 */
fun GameBean.getTags(needParentRegion: Boolean): List<String>? {
    // When a parent region matches, it becomes the only tag and labels are ignored.
    if (needParentRegion) {
        this.getMatchingRegion()?.let {
            return listOf(getRegionName(it.areaId))
        }
    }

    // Otherwise a non-empty region name is the sole tag. Without one, the io region gets null and
    // other regions get up to three labels, or null when label is null.
    return getRegionName().takeIf { it.isNotEmpty() }?.let {
        listOf(it)
    } ?: if (AppDeviceHelper.isIoRegion()) {
        null
    } else {
        label?.take(3)
    }
}

/**
 * 获取标签文本
 */
fun GameBean.getTagsText(needParentRegion: Boolean = false): String? {
    return getTags(needParentRegion)?.joinToString()
}

/**
 * 获取副标题
 */
fun GameBean.getSubtitle(): String {
    // The io region shows the untrimmed region name without labels.
    if (AppDeviceHelper.isIoRegion()) {
        return getRegionName()
    }

    // The separator is added only when the builder is non-empty: region "Asia" with labels [x, y,
    // z, w] gives "Asia • x • y • z", and an empty region gives "x • y • z".
    return StringBuilder().apply {
        append(getRegionName().trim())
        label?.take(3)?.forEach {
            if (this.isNotEmpty()) append(" • ")
            append(it)
        }
    }.toString()
}

/**
 * 获取游戏额外信息
 */
fun GameBean.getExtraBean() : GameExtraBean {
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    var boosterNum = 0
    var likeNum = 0
    // Counts are summed over every region id, and ids with no repository value add zero. The
    // result still carries this bean's own gameId.
    getAllRegionIds().forEach {
        boosterNum += gameRepositories.getGameExtraRepo().get(it).value?.boostNum ?: 0
        likeNum += gameRepositories.getGameExtraRepo().get(it).value?.likeNum ?: 0
    }

    return GameExtraBean(
        boostNum = boosterNum,
        gameId = this.gameId,
        likeNum = likeNum
    )
}

/**
 * 获取包名
 */
fun GameBean.getPackageName(): String? {
    return this.packages?.pkgName
}

/**
 * 是否有区域数据
 */
fun GameBean?.hasRegions(): Boolean {
    return this?.regions?.isNotEmpty() ?: false
}

/**
 * regionId 不为 1 且 gameId 有效
 */
fun GameBean?.isSpecialRegion(): Boolean {
    return this != null && regionId != 1L && gameId > 0L
}

/**
 * 转换Image对象
 */
fun GameBean.toImage(): Image {
    return Image(this.iconUrl)
}

/**
 * 重置缓存
 */
fun GameBean.resetRegionCache(regionId: Long) {
    // Clearing runs first so the new regionId mapping is the last write, even if regionId equals
    // one of the cleared ids.
    this.getRegionInfos().forEach {
        BoosterState2.clearRegion(it.gameId)
    }

    BoosterState2.setRegion(regionId, regionId)
}

/**
 * 获取当前游戏的有效id
 */
fun GameBean.getEffectiveGameId(): Long {
    return getParentGameId() ?: this.gameId
}

/**
 * 是否有加速标志（flag 最高两位为 01）
 */
fun GameBean.hasBoostFlag(): Boolean {
    // For example, flag 0x40000001 masks to 0x40000000 and passes, while 0xC0000001 masks to
    // 0xC0000000 and fails.
    return (this.flag and 0xC0000000.toInt()) == 0x40000000
}

/**
 * 是否可加速
 */
fun GameBean?.isBoostEnabled(): Boolean {
    if (this == null) return false

    return this.gameId > 0 && hasBoostFlag()
}

/**
 * 是否正在加速
 */
fun GameBean?.isCurrentlyBoosting(): Boolean {
    if (this == null) return false

    // The && chain stops at isBoostEnabled, so the server is queried only for games with a
    // positive id and the flag set.
    val boostServer: BoostServer by BaseApplication.instance.di.instance()

    // A boost counts for this game only when the boosting game id (getBoostingGameId) equals its effective id and the launch platform
    // equals its gameType.
    return this.isBoostEnabled() &&
            boostServer.isBoosting() &&
            boostServer.getBoostingGameId() == this.getEffectiveGameId() &&
            boostServer.getLaunchConfig() == this.gameType
}

//**************************************** Private Extension ****************************************//

/**
 * 一个父游戏的regionId属于当前游戏的所有regionId之一
 */
private fun GameBean.getParentGameId() : Long? {
    val regionIds = this.getAllRegionIds()
    // Ids are scanned in order, and the first nonzero parent that is itself one of this game's ids
    // wins. For example, with ids [a, b, g] and getParentRegion(a) == g, the result is g.
    regionIds.forEach {
        val parentId = BoosterState2.getParentRegion(it)
        if (parentId != 0L && regionIds.contains(parentId)) {
            return parentId
        }
    }

    return null
}

/**
 * 获取父游戏对应区域的 RegionBean
 */
fun GameBean.getMatchingRegion(): RegionBean? {
    val parentId = this.getParentGameId()
    // Returns null when there is no parent, no entry matches it, either id is not positive, or the
    // repository has no region. If the parent is the own gameId, the own regionId serves as the
    // area id.
    this.getRegionInfos().firstOrNull { parentId != null && it.gameId == parentId }?.let {
        if (it.areaId > 0 && it.gameId > 0) {
            val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
            return gameRepositories.getRegionRepo().getRegionById(it.areaId)
        }
    }

    return null
}
