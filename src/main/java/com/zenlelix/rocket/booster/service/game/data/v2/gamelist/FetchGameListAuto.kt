/*
 * Loads games for the given ids cache-first, fetches only the uncached ids remotely, and pushes
 * the merged list downstream. One shared mutable list starts with the cached beans;
 * GameListCollector saves each successful remote batch, appends it, and emits the growing list. A
 * remote string is then checked against that list with isLatestVersion, and stale ids are
 * re-fetched only to refresh the cache, never emitted.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.booster.service.game.data.v2.mapper.isLatestVersion
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.GameDetailResponse
import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameRepository
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FetchGameListAuto(private val gameIds: List<Long>) {

	private val repo = GameRepository.INSTANCE

	suspend operator fun invoke(downstream: FlowCollector<Result2<List<GameBean>>>) {

		val data = repo.getCachedGames(gameIds)?.toMutableList() ?: mutableListOf()
		val gameIdsHasCache = data.map { it.gameId }
		// Example: ids [1,2,3] with cache holding 1 and 3 leaves [2] for the remote request.
		val missingGameIds = gameIds.filterNot { gameIdsHasCache.contains(it) }

		// This holder lets FilterIdsCollector hand back the stale ids, and it stays empty if the
		// string request fails.
		val resultForRemote = Ref.ObjectRef<List<Long>>()
		resultForRemote.element = emptyList()

		repo.getGameDetailList(missingGameIds).collect(GameListCollector(downstream, data))
		// This runs after the first collect, so data already includes freshly fetched games, and
		// those are checked for staleness too.
		repo.getRemoteString().collect(FilterIdsCollector(resultForRemote, data))

		if (resultForRemote.element.isEmpty()) {
			return
		}
		repo.getGameDetailList(resultForRemote.element).collect(ResultCollector())
	}

	private inner class GameListCollector(
		private val downstream: FlowCollector<Result2<List<GameBean>>>,
		private val data: MutableList<GameBean>
	) : FlowCollector<Result2<GameDetailResponse>> {

		override suspend fun emit(value: Result2<GameDetailResponse>) {
			when (value) {
				is Result2.Success -> {
					value.value.games?.let {
						repo.saveGames(it)
						data.addAll(it)
					}
					// Each emission wraps the same mutable list instance, so later additions also
					// show through earlier results.
					downstream.emit(Result2.Success(data))
				}
				is Result2.Failed -> {
					logInfoThrowable(value.throwable)
					downstream.emit(Result2.Failed(value.throwable))
				}
			}
		}
	}

	private inner class ResultCollector : FlowCollector<Result2<GameDetailResponse>> {
		override suspend fun emit(value: Result2<GameDetailResponse>) {
			value.onSuccess(SaveGameListCallback())
		}
	}

	private inner class SaveGameListCallback : (GameDetailResponse) -> Unit {
		override fun invoke(it: GameDetailResponse) {
			it.games?.let {
				// 写缓存, 不影响本次内存中的返回
				repo.saveGames(it)
			}
		}
	}

	private inner class FilterIdsCollector(
		private val ref: Ref.ObjectRef<List<Long>>,
		private val cached: List<GameBean>
	) : FlowCollector<Result2<String>> {
		override suspend fun emit(value: Result2<String>) {
			if (value is Result2.Success) {
				ref.element = cached.filter { cache -> !cache.isLatestVersion(value.value) }.map { it.gameId }
			}
		}
	}
}
