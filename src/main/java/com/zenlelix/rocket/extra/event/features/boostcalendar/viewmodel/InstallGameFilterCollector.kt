/*
 * Sits between a game list request and a downstream collector and reduces each result to the games
 * installed on the device. A failure is passed on as null. On success, the list is filtered
 * against the installed package names from the view model's local game repository and pruned with
 * removeUnavailableGames. It is then saved as the MY_GAME product list, and the saved list is
 * forwarded.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.tap.utils.removeUnavailableGames
import gameextensions.getPackageName
import gameextensions.isValidGame
import kotlinx.coroutines.flow.FlowCollector
import app.config.ProductType

private class InstallGameFilterCollector(
    private val viewModel: BoostCalendarViewModel,
    private val downstream: FlowCollector<MutableList<GameBean>?>
) : FlowCollector<ApiResult<List<GameBean>>> {
    override suspend fun emit(value: ApiResult<List<GameBean>>) {
        if (value !is ApiResult.Success) {
            // Null means there is no list, so a collector such as PageResultSetter keeps its
            // previous pages.
            downstream.emit(null)
            return
        }
        val installedGames = viewModel.gameDataServer.localGameRepository.getInstalledPackageNames()
        // Keep only valid games that are installed on the device
        val result = value.value
            .filter { it.isValidGame() && installedGames.contains(it.getPackageName()) }
            .toMutableList()
        result.removeUnavailableGames()
        // Forwards a mutable copy of what saveGameList returns, not the filtered list itself.
        downstream.emit(
            viewModel.gameDataServer.localGameRepository.saveGameList(result, ProductType.MY_GAME).toMutableList()
        )
    }
}
