/*
 * Keeps one LiveData per game id and fills it from explicit saves and from fetches. getGameExtras
 * wraps the repository flow so each successful list is written into the cache on the main thread
 * before collectors receive it. The map is unsynchronized, and LiveData values must be set on the
 * main thread, so saves and gets belong there too.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameExRepository
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.data.GameExtraRepository
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class GameExtraDataServerImpl private constructor() : GameExtraRepository {

    companion object {
        internal val INSTANCE: GameExtraDataServerImpl by lazy { GameExtraDataServerImpl() }
    }

    /**
     * Every entry is created here as a MutableLiveData, which the cast in updateLiveData relies
     * on.
     */
    private val liveDataMap = HashMap<Long, LiveData<GameExtraBean?>>()

    override suspend fun getGameExtras(gameIds: List<Long>): Flow<Result2<List<GameExtraBean>>> {
        return GameExRepository.INSTANCE.getGameExtendList(gameIds).wrap()
    }

    override fun saveGameExtra(gameId: Long, extra: GameExtraBean) {
        updateLiveData(gameId, extra)
    }

    private fun updateLiveData(gameId: Long, bean: GameExtraBean) {
        // For an unseen game 7, a new LiveData already holding the bean is stored, and the
        // equality check skips a second set. A later, different bean replaces the value and
        // notifies observers, while an equal one is ignored.
        val liveData: MutableLiveData<GameExtraBean?> = (liveDataMap[gameId] ?: MutableLiveData(bean)) as MutableLiveData<GameExtraBean?>
        liveDataMap[gameId] = liveData
        if (liveData.value != bean) {
            liveData.value = bean
        }
    }

    override fun get(gameId: Long): LiveData<GameExtraBean?> {
        return if (liveDataMap.containsKey(gameId)) {
            liveDataMap[gameId]!!
        } else {
            // The empty LiveData is stored so that a later fetch or save for this id reaches
            // whoever observes it.
            val liveData: MutableLiveData<GameExtraBean?> = MutableLiveData()
            liveDataMap[gameId] = liveData
            liveData
        }
    }

    private fun Flow<Result2<List<GameExtraBean>>>.wrap(): Flow<Result2<List<GameExtraBean>>> {
        return FetchFlow(this, this@GameExtraDataServerImpl)
    }

    private class FetchFlowCollector(
        private val downstream: FlowCollector<Result2<List<GameExtraBean>>>,
        private val owner: GameExtraDataServerImpl
    ) : FlowCollector<Result2<List<GameExtraBean>>> {

        // Successful results are cached into the live data on the main thread before being passed on.
        override suspend fun emit(value: Result2<List<GameExtraBean>>) {
            // Only Success results touch the cache, keyed by each bean's own gameId, and any other
            // result passes through unchanged.
            if (value is Result2.Success) {
                withContext(Dispatchers.Main) {
                    value.value.forEach { bean ->
                        owner.updateLiveData(bean.gameId, bean)
                    }
                }
            }
            downstream.emit(value)
        }
    }

    private class FetchFlow(
        private val flow: Flow<Result2<List<GameExtraBean>>>,
        private val owner: GameExtraDataServerImpl
    ) : Flow<Result2<List<GameExtraBean>>> {
        /**
         * Each collect starts a fresh collection of the upstream flow, so the wrapper stays cold
         * like its source.
         */
        override suspend fun collect(collector: FlowCollector<Result2<List<GameExtraBean>>>) {
            flow.collect(FetchFlowCollector(collector, owner))
        }
    }
}
