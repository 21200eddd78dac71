/*
 * Maps a RegionBean to the RegionEntity that is stored, and tells whether a region's lang equals
 * the current language name.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.mapper

import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.RegionEntity
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper

fun RegionBean.toRegionEntity() = RegionEntity(
    regionId = areaId,
    regionName = areaName,
    lang = lang
)

fun RegionBean.isMainlandRegion(): Boolean {
    return lang == LanguageHelper.getLanguageName()
}
