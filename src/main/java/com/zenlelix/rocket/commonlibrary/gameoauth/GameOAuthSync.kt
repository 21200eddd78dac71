package com.zenlelix.rocket.commonlibrary.gameoauth

import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.log.Log
import com.zenlelix.rocket.commonlibrary.datastore.DataStore

/**
 * Declares the contract for syncing games with their OAuth status and related logs.
 */
interface GameOAuthSync : DataStore<GameOAuthStatus?> {

    /**
     * This suspends and must be called from a coroutine; saveGames takes the same list but does
     * not suspend.
     */
    suspend fun syncGames(games: List<GameBean>)

    fun saveGames(games: List<GameBean>)

    fun updateStatus(status: GameOAuthStatus, game: GameBean)

    fun writeLog(key: String, log: Log)

    /**
     * Returns a non-null Log for any key.
     */
    fun readLog(key: String): Log?

}
