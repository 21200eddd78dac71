/*
 * Room row for one game in the game_local table. Keyed by gameId, so inserting a second row with
 * the same id conflicts instead of adding another.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.bean.game.RegionInfo
import com.zenlelix.rocket.commonlibrary.constants.DeviceType

@Entity(
    tableName = "game_local"
)
/**
 * label, regions and packages are not plain column types. Room can only persist them through
 * registered type converters.
 */
data class GameEntity(
    @PrimaryKey
    val gameId: Long,
    val appId: Long,
    val regionId: Long,
    val bannerUrl: String,
    val guidesUrl: String,
    val title: String,
    val iconUrl: String,
    val platform: DeviceType,
    val label: List<String>,
    val regions: List<RegionInfo>,
    val packages: PackageInfo?,
    val version: String,
    val lang: String,
    val flag: Int
)
