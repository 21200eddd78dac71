/*
 * A process-wide singleton serves game data from GameRepository through the GameRepository2
 * interface. For each game id it keeps one exposed LiveData in liveDataMap. That LiveData is fed
 * by an observer, held in observerMap, which is attached with observeForever to the cache source
 * kept in sourceMap. When the exposed LiveData goes inactive, its callback detaches that observer
 * but keeps the LiveData. List queries run GameListSuspend or GameIdAutoByPkgSuspend on
 * Dispatchers.IO, and id-based results are reordered to match the requested ids.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameRepository
import com.zenlelix.rocket.booster.service.game.data.v2.utils.CustomLiveData
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.data.GameRepository2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class GameDataCoreServer private constructor() : GameRepository2 {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance once, on first access, even when several
         * threads race for it.
         */
        val INSTANCE: GameDataCoreServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameDataCoreServer()
        }
    }

    // Orders games by the position of their id in the given list; ids not in the list come first.
    class GameIdOrderComparator(private val list: List<Long>) : Comparator<GameBean> {

        /**
         * indexOf gives -1 for a missing id and the first position for a duplicate. With list [7,
         * 3], game 7 gets 0 and game 3 gets 1, so 7 sorts before 3. Each comparison scans the
         * list, so it costs linear time.
         */
        override fun compare(o1: GameBean, o2: GameBean): Int {
            val idx1 = list.indexOf(o1.gameId)
            val idx2 = list.indexOf(o2.gameId)

            return compareValues(idx1, idx2)
        }
    }

    /**
     * Holds the observer for each game id that forwards cache updates into the exposed LiveData.
     */
    private val observerMap = ConcurrentHashMap<Long, Observer<GameBean?>>()
    /**
     * Holds the source each observer is attached to. A synchronized HashMap is used because
     * ConcurrentHashMap cannot hold the null sources stored here.
     */
    private val sourceMap = java.util.Collections.synchronizedMap(HashMap<Long, LiveData<GameBean?>?>())
    /**
     * Holds the exposed LiveData for each game id. Entries stay here after unobserveGame, so later
     * callers get the same instance.
     */
    private val liveDataMap = ConcurrentHashMap<Long, MutableLiveData<GameBean>>()

    private fun observeGame(id: Long) {
        // Registration is skipped only when both maps already have the id.
        if (sourceMap.containsKey(id) && observerMap.containsKey(id)) return

        // Null updates are dropped. The first bean creates the exposed LiveData. Later beans are
        // set only when they are not equal to the current value, which avoids redundant
        // dispatches.
        val observer = Observer<GameBean?> {
            it ?: return@Observer
            val gameLiveData = liveDataMap[id]
            gameLiveData ?: run {
                liveDataMap[id] = createGameLiveData(it)
                return@Observer
            }

            if (gameLiveData.value == it) return@Observer
            gameLiveData.value = it
        }

        observerMap[id] = observer

        // When there is no cache source, no observer is attached, although the observer is still
        // recorded.
        val gameLiveData = GameRepository.INSTANCE.getCacheGameLiveData(id)
        gameLiveData?.observeForever(observer)
        // A null source is stored on purpose so the early return above applies (a map that holds nulls).
        sourceMap[id] = gameLiveData
    }

    private fun createGameLiveData(gameBean: GameBean): MutableLiveData<GameBean> {
        return CustomLiveData(gameBean).apply {
            setOnInactiveCallback {
                unobserveGame(gameBean.gameId)
            }
        }
    }

    /**
     * The observer is removed from its source before both entries are cleared, so a later
     * observeGame registers again from scratch.
     */
    private fun unobserveGame(id: Long) {
        observerMap[id]?.run {
            sourceMap[id]?.removeObserver(this)
        }
        observerMap.remove(id)
        sourceMap.remove(id)
        // 保留 liveData
    }

    /**
     * On Success the list is sorted by sortList. A Failed result is passed through unchanged.
     */
    internal fun sortGameBeanResult(result: Result2<List<GameBean>>, sortList: List<Long>): Result2<List<GameBean>> {
        return when (result) {
            is Result2.Success -> {
                val sorted = result.value.sortedWith(GameIdOrderComparator(sortList))
                Result2.Success(sorted)
            }
            is Result2.Failed -> {
                result
            }
        }
    }

    /**
     * Only boost-enabled games are handed to ApplyVersionCallback, and only when the remote string
     * read succeeds.
     */
    override suspend fun saveGames(games: List<GameBean>) {
        val boostGames = games.filter { it.isBoostEnabled() }

        val repository = GameRepository.INSTANCE
        // Only the first remote emission is read. An empty filtered list still goes on.
        repository.getRemoteString().firstOrNull()?.onSuccess(ApplyVersionCallback(repository, boostGames))
    }

    override fun updateGameStatus(gameId: Long, install: Int) {
        GameRepository.INSTANCE.updateGameState(gameId, install)
    }

    override suspend fun getGameList(
        gameIds: List<Long>,
        cacheMode: CacheMode
    ): Flow<Result2<List<GameBean>>> {
        // 过滤零
        val sanitizedGameIds = gameIds.filter { it != 0L }

        // Sorting uses the same sanitized ids. For ids [5, 0, 2], the 0 is dropped and games come
        // back ordered 5 then 2, with unknown ids first.
        return GameListSuspend(cacheMode, this@GameDataCoreServer, sanitizedGameIds)
            .map { sortGameBeanResult(it, sanitizedGameIds) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun getGameList(
        ids: Array<String>,
        cacheMode: CacheMode
    ): Flow<Result2<List<GameBean>>> {
        // Empty package names are dropped, and the result is not reordered.
        val validIds = ids.filter { it.isNotEmpty() }
        return getGameIdAutoByPkg(validIds)
    }

    /**
     * With observe false, nothing is registered. A game id that is not yet in liveDataMap gets a
     * new empty MutableLiveData, which is not stored. With observe true, a placeholder GameBean
     * holding only the id seeds the LiveData until the cache delivers a value.
     */
    override fun getGameLiveData(gameId: Long, observe: Boolean): LiveData<GameBean> {
        var gameLiveData = liveDataMap[gameId]

        if (observe) {
            if (gameLiveData == null) {
                val newGameBean = GameBean(gameId = gameId)

                gameLiveData = createGameLiveData(newGameBean)

                liveDataMap[gameId] = gameLiveData
            }

            observeGame(gameId)
        }

        return gameLiveData ?: MutableLiveData()
    }

    /**
     * Setting the current value again makes LiveData dispatch it to active observers. Like any
     * setValue, this must run on the main thread.
     */
    fun refreshGame(gameId: Long) {
        liveDataMap[gameId]?.let { gameLiveData ->
            gameLiveData.value = gameLiveData.value
        }
    }

    private suspend fun getGameIdAutoByPkg(pkgNameList: List<String>): Flow<Result2<List<GameBean>>> {
        return GameIdAutoByPkgSuspend(pkgNameList)
            .flowOn(Dispatchers.IO)
    }

    internal suspend fun fetchGameListAsync(gameIds: List<Long>): Flow<Result2<List<GameBean>>> {
        // The flow's own collector is passed to FetchGameListAuto, which emits into it on IO.
        return flow { FetchGameListAuto(gameIds)(this) }
            .flowOn(Dispatchers.IO)
    }
}
