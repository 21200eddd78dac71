/*
 * Turns each upstream games response into its game list, hands that list to the local data source,
 * sets the repository flags and then forwards the list.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.ResponseGames
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GameListFlow (private val upstream: Flow<ResponseGames?>) : Flow<List<BoosterGameBean>> {
    override suspend fun collect(collector: FlowCollector<List<BoosterGameBean>>) {
        upstream.collect {
            // A null response yields an empty list, which is still saved and emitted.
            val games = it?.games ?: emptyList()
            BoosterRepository.localDataSource.updateGameList(games) {
                // The updating flag is reset only inside this callback, while gameListUpdate is
                // set directly after the call returns.
                BoosterRepository.updating = false
            }
            BoosterRepository.gameListUpdate = true
            collector.emit(games)
        }
    }
}
