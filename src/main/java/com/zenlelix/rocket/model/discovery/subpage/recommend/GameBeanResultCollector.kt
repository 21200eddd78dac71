/*
 * Writes the game list of each successful Result2 into the game cache reached through the view
 * model's gameServer, and ignores results that are not successes.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class GameBeanResultCollector(
    private val viewModel: RecommendViewModel
) : FlowCollector<Result2<List<GameBean>>> {

    override suspend fun emit(value: Result2<List<GameBean>>) {
        value.onSuccess {
            viewModel.gameServer.gameCache().saveGames(it)
        }
    }
}
