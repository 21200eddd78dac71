/*
 * Turns a stored RegionEntity into a RegionBean, renaming regionId and regionName to areaId and
 * areaName.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.mapper

import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.RegionEntity
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean

fun RegionEntity.toRegionBean() = RegionBean(
    areaId = regionId,
    areaName = regionName,
    lang = lang
)
