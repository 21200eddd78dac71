/*
 * Calls clearGameOperateTime on the local repository with a GameBean that carries only a
 * PackageInfo holding the given package name. The platform type is passed through unchanged, and
 * every other GameBean field keeps its constructor default.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.data.LocalGameRepository

/**
 * 根据包名，添加 Game 到本地仓库中
 * @receiver LocalGameRepository
 * @param pkg String
 * @param gameType PlatformType
 */
fun LocalGameRepository.addGameByPackage(pkg: String, gameType: PlatformType) {
    clearGameOperateTime(
        gameBean = GameBean(
            packages = PackageInfo(
                pkgName = pkg
            )
        ),
        type = gameType
    )
}
