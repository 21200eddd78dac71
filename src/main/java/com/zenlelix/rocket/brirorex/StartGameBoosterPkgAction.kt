package com.zenlelix.rocket.brirorex

import android.app.Activity

/**
 * 启动游戏加速器
 */
internal fun startGameBoosterPkgAction(activity: Activity, token: String, pkg: String): () -> Unit = {
    BriroRex.pkgStartBooster(activity, token, pkg)
}
