/*
 * Converts a GameBean into the GameEntity that is stored locally, and adds two checks on a bean:
 * whether its lang equals the current language name from LanguageHelper, and whether its version
 * equals a given latest version.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.mapper

import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper

/**
 * Null label and regions become empty lists, so the entity never stores null for them.
 */
fun GameBean.toGameEntity() = GameEntity(
    gameId = gameId,
    appId = appId,
    title = title,
    iconUrl = iconUrl,
    platform = gamePlatform,
    regionId = regionId,
    bannerUrl = bannerUrl,
    guidesUrl = guidesUrl,
    label = label ?: emptyList(),
    regions = regions ?: emptyList(),
    packages = packages,
    version = version,
    lang = lang,
    flag = flag
)

fun GameBean.isMainlandGame(): Boolean {
    return lang == LanguageHelper.getLanguageName()
}

fun GameBean.isLatestVersion(latestVersion: String): Boolean {
    // An empty version never counts as latest, even when latestVersion is also empty.
    return version == latestVersion && version.isNotEmpty()
}
