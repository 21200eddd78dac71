/*
 * Reads and saves extra data for each game: one game as nullable LiveData, or several ids at once.
 */
package com.zenlelix.rocket.commonlibrary.data

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

interface GameExtraRepository {

    fun get(gameId: Long): LiveData<GameExtraBean?>

    /**
     * Suspends, then returns a Flow of Result2 with the list.
     */
    suspend fun getGameExtras(gameIds: List<Long>): Flow<Result2<List<GameExtraBean>>>

    fun saveGameExtra(gameId: Long, extra: GameExtraBean)
}
