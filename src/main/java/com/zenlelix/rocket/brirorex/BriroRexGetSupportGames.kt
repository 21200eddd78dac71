/*
 * Looks up which installed packages the booster supports and hands the outcome to the callback
 * once, as either the game list or the error.
 */
package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.GameSupportCallBack
import com.zenlelix.rocket.brirorex.repository.BoosterRepository

/**
 * 根据游戏包名列表，获取加速器支持的游戏列表
 */
internal suspend fun requestSupportGames(
    installedPackages: List<String>,
    @Suppress("LocalVariableName") _callBack: GameSupportCallBack,
) {
    val supportGamesResult = BoosterRepository.getSupportGames(installedPackages)
    val gamesBeans = supportGamesResult.first
    // A non-null list counts as success even when it is empty; only a null list sends the pair's
    // second element to onError.
    if (gamesBeans != null) {
        _callBack.onSuccess(gamesBeans)
    } else {
        _callBack.onError(supportGamesResult.second)
    }
}
