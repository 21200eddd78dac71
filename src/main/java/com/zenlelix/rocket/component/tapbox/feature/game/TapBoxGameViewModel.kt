/*
 * Adapts game data for coroutine flows: two wrapper flows unwrap upstream items, either Result2
 * lists of GameBean or GameOperatorData, into plain lists for their downstream collector, and
 * small invokable classes turn lists into flows or store operators in a cache. Data moves from an
 * upstream flow through a collector created fresh on each collect call, which converts each item
 * and forwards it. The only mutable state is the LongSparseArray that a caller passes into
 * TempCacheWriteContinuation.
 */
package com.zenlelix.rocket.component.tapbox.feature.game

import androidx.collection.LongSparseArray
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.component.tapbox.repo.TapBoxRepo
import com.zenlelix.rocket.game.activity.GameBusinessRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import n.b.b.n

class TapBoxGameViewModel {
    class GameInteractorTypeToken : n<GameBusinessRepository>()
    class GameDataTypeToken : n<GameRepositoryProvider>()
    class GameStateTypeToken : n<BoostServer>()
    class GameConfigTypeToken : n<CardTypeProvider>()

    /**
     * Calling this object as a function returns TapBoxRepo.INSTANCE each time instead of building
     * a new repository.
     */
    internal object TapBoxRepositoryProvider : () -> TapBoxRepo {
        override fun invoke(): TapBoxRepo = TapBoxRepo.INSTANCE
    }

    class NoOpResultCollector : FlowCollector<Result2<*>> {
        override suspend fun emit(value: Result2<*>) {
            /* no-op */
        }
    }

    class LifeTimeErrorContinuation {
        suspend operator fun invoke(collector: FlowCollector<Result2<List<UserLifeTime>>>, throwable: Throwable) {
            /* no-op */
        }
    }

    class InstalledGameResultFlow(private val upstream: Flow<Result2<List<GameBean>>>) :
        Flow<List<GameBean>> {
        /**
         * The flow is cold: nothing runs until collect, and each collect subscribes to upstream
         * again through its own collector.
         */
        override suspend fun collect(collector: FlowCollector<List<GameBean>>) {
            upstream.collect(InstalledGameResultCollector(collector))
        }
    }

    class InstalledGameResultCollector(private val downstream: FlowCollector<List<GameBean>>) :
        FlowCollector<Result2<List<GameBean>>> {
        override suspend fun emit(value: Result2<List<GameBean>>) {
            // Failed results are dropped, so downstream only ever receives success lists, and an
            // upstream of only failures completes without emitting anything. Because the when is
            // the receiver of run, it is an expression and must cover every Result2 subtype.
            when (value) {
                is Result2.Failed -> Unit
                is Result2.Success -> downstream.emit(value.value())
            }.run { /* exhaustive */ }
        }
    }

    class LoadInstalledGamesErrorContinuation {
        suspend operator fun invoke(downstream: FlowCollector<GameOperator>, throwable: Throwable) {
            /* no-op */
        }
    }

    class LoadInstalledGamesOperatorContinuation {
        /**
         * asFlow emits the operators in list order, and an empty list gives a flow that completes
         * at once.
         */
        suspend operator fun invoke(games: List<GameOperator>): Flow<GameOperator> = games.asFlow()
    }

    class LoadInstalledGamesBeanContinuation {
        suspend operator fun invoke(gameBeans: List<GameBean>): Flow<GameBean> = gameBeans.asFlow()
    }

    class TempCacheWriteContinuation(private val tempCache: LongSparseArray<GameOperator>) {
        suspend operator fun invoke(operator: GameOperator) {
            // The Int gameId is widened to a Long key, so a later operator with the same id
            // replaces the earlier one.
            tempCache.put(operator.gameId.toLong(), operator)
        }
    }

    class FetchGameInfoListContinuation {
        suspend operator fun invoke(modifiedSnapshot: List<GameOperatorData>): Flow<GameOperatorData> =
            modifiedSnapshot.asFlow()
    }

    class GameOperatorFlowCollector(private val downstream: FlowCollector<List<GameOperator>>) :
        FlowCollector<GameOperatorData> {
        override suspend fun emit(value: GameOperatorData) {
            // Each GameOperatorData item becomes exactly one emitted list, which is whatever
            // gameList() returns for it.
            downstream.emit(value.gameList())
        }
    }

    class GameOperatorFlow(private val upstream: Flow<GameOperatorData>) :
        Flow<List<GameOperator>> {
        override suspend fun collect(collector: FlowCollector<List<GameOperator>>) {
            upstream.collect(GameOperatorFlowCollector(collector))
        }
    }
}
