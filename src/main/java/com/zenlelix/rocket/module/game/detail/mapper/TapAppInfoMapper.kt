/*
 * Turns a TapAppInfo into a GameBean, preferring the game the repository already holds for the
 * same gameId and otherwise building a new bean from the info's own fields.
 */
package com.zenlelix.rocket.module.game.detail.mapper

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import org.kodein.di.instance

internal fun TapAppInfo.toGameBean(): GameBean {
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    val game: GameBean? = gameRepositories.getGameById(gameId)

    // When building a new bean, missing values get defaults: appId becomes 0, and the icon,
    // banner, channel and package fields become empty strings. The label is a one-item list
    // holding titleLabel, or null.
    return game ?: GameBean(
        appId = appId ?: 0,
        gameId = gameId,
        title = title,
        iconUrl = iconUrl ?: "",
        bannerUrl = bannerUrl ?: "",
        label = titleLabel?.let { arrayListOf(it) },
        packages = PackageInfo(channel ?: "", pkg ?: "")
    )
}
