/*
 * Converts a stored GameEntity back into a GameBean field by field, with platform renamed to
 * gamePlatform.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.mapper

import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

/**
 * Label and regions come back as stored, so lists that toGameEntity turned from null into empty
 * stay empty here.
 */
fun GameEntity.toGameBean() = GameBean(
    gameId = gameId,
    appId = appId,
    title = title,
    iconUrl = iconUrl,
    regionId = regionId,
    bannerUrl = bannerUrl,
    guidesUrl = guidesUrl,
    label = label,
    regions = regions,
    packages = packages,
    gamePlatform = platform,
    version = version,
    lang = lang,
    flag = flag
)
