/*
 * Declares game data access: saving games, observing one game as LiveData, updating a game's
 * status, and fetching game lists by ID as a Flow of Result2, with a CacheMode strategy for the
 * fetches.
 */
package com.zenlelix.rocket.commonlibrary.data

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

interface GameRepository2 {

    /**
     * A suspend function, so callers must run it inside a coroutine.
     */
    suspend fun saveGames(games: List<GameBean>)

    /**
     * force defaults to true.
     */
    fun getGameLiveData(gameId: Long, force: Boolean = true): LiveData<GameBean>

    fun updateGameStatus(gameId: Long, status: Int)

    /**
     * Two overloads: String IDs here, Long IDs below. Both default to CacheMode.Auto.
     */
    suspend fun getGameList(gameIds: Array<String>, strategy: CacheMode = CacheMode.Auto): Flow<Result2<List<GameBean>>>

    suspend fun getGameList(gameIds: List<Long>, strategy: CacheMode = CacheMode.Auto): Flow<Result2<List<GameBean>>>
}
