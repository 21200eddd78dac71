/*
 * Maps an AppInfoTap onto a GameBean and, as a side effect, may record the tap's log in the
 * accelerate repository.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.app.tap.AppInfoTap
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.booster.IdHashUtils
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import org.kodein.di.instance

/**
 * 转化成 GameBean
 */
fun AppInfoTap.toGameBean(): GameBean {
    // A missing or non-numeric id like "12a" becomes 0 in both id and hashed gameId; the package
    // label survives only for channel packages.
    val gameBean = GameBean(
        id?.toLongOrNull() ?: 0,
        1L,
        bannerUrl = banner?.getGroupKey() ?: "",
        gameId = IdHashUtils.hashKey(id?.toLongOrNull() ?: 0, identifier),
        title = title ?: "",
        iconUrl = icon?.getGroupKey() ?: icon?.getGroup() ?: "",
        label = titleLabels,
        packages = PackageInfo(packageInfo?.takeIf { it.isChannel }?.packageLabel ?: "", identifier ?: ""),
    )
    // 从依赖注入容器中获取游戏数据服务
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    val key = resolvedIdentifier
    // Kodein resolves the repository only when this write runs, which needs both values non-null.
    if (key != null && log != null) gameRepositories.getAccelerateRepo().writeLog(key, log)
    return gameBean
}
