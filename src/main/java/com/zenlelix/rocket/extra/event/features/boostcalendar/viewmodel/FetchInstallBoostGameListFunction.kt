/*
 * Merges two game-list results into one list. It keeps the boost-enabled games from the first
 * result whose package is among the local game IDs, appends every game from the second result,
 * lets GameLauncher filter the combined list, and then sorts it by local cache time, newest first.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.booster.launch.GameLauncher

/**
 * 已安装可加速游戏列表及排序
 */
internal class FetchInstallBoostGameListFunction(
    private val viewModel: BoostCalendarViewModel
) : suspend (Result2<List<GameBean>>, Result2<List<GameBean>>) -> List<GameBean>? {
    override suspend fun invoke(b1: Result2<List<GameBean>>, b2: Result2<List<GameBean>>): List<GameBean>? {
        // Returns null only when both results failed; if just one succeeded, the failed one counts
        // as an empty list.
        if (b1 !is Result2.Success && b2 !is Result2.Success) {
            return null
        }
        // Cache info from both the MY_GAME and SWITCH local lists is used only as sort keys for
        // the comparator.
        val installedGames = viewModel.assistantRepository.localGameRepository
            .getLocalGameSummaries(GameListType.MY_GAME)
            .plus(
                viewModel.assistantRepository.localGameRepository.getLocalGameSummaries(
                    GameListType.SWITCH
                )
            )
        val switchGameList = (b2 as? Result2.Success)?.value ?: emptyList()
        val boostGameList = (b1 as? Result2.Success)?.value ?: emptyList()
        val gameIds = viewModel.assistantRepository.localGameRepository.getGameIds()
        // Games from the second result skip the boost-enabled check and the local ID check.
        return boostGameList
            .filter {
                // 仅保留可加速且在本地游戏列表中的游戏
                it.isBoostEnabled && gameIds.contains(it.getPackageName())
            }
            .toMutableList()
            // 添加上Switch游戏列表
            .plus(switchGameList)
            .toMutableList()
            .also { gameList ->
                // 过滤游戏列表后再排序
                GameLauncher.filterGameList(gameList)
            }
            .sortedWith(ReleaseTimeComparator(installedGames))
            .toMutableList()
    }
}
