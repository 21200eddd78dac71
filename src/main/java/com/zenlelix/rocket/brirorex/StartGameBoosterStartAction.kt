package com.zenlelix.rocket.brirorex

import android.app.Activity

/**
 * 启动游戏加速器
 */
internal fun startGameBoosterStartAction(activity: Activity, token: String, gameId: Long): () -> Unit = {
    BriroRex.startBooster(activity, token, gameId)
}
