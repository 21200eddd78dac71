package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider

/**
 * 根据 gameId 在仓库内同步获取 Game
 * @receiver GameRepositoryProvider
 * @param gameId Long
 * @return GameBean?
 */
fun GameRepositoryProvider.getGameById(gameId: Long): GameBean? {
    // Reads only the current LiveData value without waiting for a load. Gives null when no value
    // is set yet or no LiveData is returned.
    val gameLiveData = getGameListRepo().getGameLiveData(gameId, false)
    return gameLiveData.value
}
