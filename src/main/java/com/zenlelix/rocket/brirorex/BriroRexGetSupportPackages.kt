/*
 * Runs the same supported-games lookup but reduces each matched game to its package name before
 * handing the list to the callback, so callers get strings instead of game beans.
 */
package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.SupportPackageCallBack
import com.zenlelix.rocket.brirorex.repository.BoosterRepository

/**
 * 根据游戏包名列表，获取加速器支持的游戏包名列表
 */
internal suspend fun requestSupportPackages(
    installedPackages: List<String>,
    @Suppress("LocalVariableName") _callBack: SupportPackageCallBack,
) {
    val supportGamesResult = BoosterRepository.getSupportGames(installedPackages)
    val boosterGameBeans = supportGamesResult.first
    if (boosterGameBeans != null) {
        // Games whose package name is null or empty are dropped first, so the elvis fallback is
        // never taken; names "a", null and "b" give ["a", "b"].
        val supportPkgs = boosterGameBeans.filter { it.packageName.isNullOrEmpty().not() }.map { it.packageName ?: "" }
        _callBack.onSuccess(supportPkgs)
    } else {
        _callBack.onError(supportGamesResult.second)
    }
}
