package com.zenlelix.rocket.booster.service.game.data.v2.mapper

import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

/**
 * guidesUrl is not passed, so a GameBean rebuilt from the database takes GameBean's own value for
 * it.
 */
fun GameEntity.toGameBean() = GameBean(
    gameId = gameId,
    appId = appId,
    title = title,
    iconUrl = iconUrl,
    regionId = regionId,
    bannerUrl = bannerUrl,
    label = label,
    regions = regions,
    packages = packages,
    gamePlatform = platform,
    version = version,
    lang = lang,
    flag = flag
)
