/*
 * Adapts a downstream collector so that each successful game list is first sorted for the
 * configured list type by the owner's filterGameList and then passed on as a new Success, while a
 * failed result is forwarded unchanged. It keeps no state between values.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
    private val downstream: FlowCollector<Result2<List<GameBean>>>,
    private val owner: LocalGameServerImpl,
    private val gameListType: GameListType
) : FlowCollector<Result2<List<GameBean>>> {

    override suspend fun emit(value: Result2<List<GameBean>>) {
        when (value) {
            is Result2.Success -> {
                val filteredGameList = owner.filterGameList(value.value, gameListType)
                downstream.emit(Result2.Success(filteredGameList))
            }
            is Result2.Failed -> {
                downstream.emit(value)
            }
        }
    }
}
