/*
 * Pairs the ad store's ads with game entries and emits them as a flow. Ads are keyed by package
 * name and the names are optionally cut to listSize. The game list repository is then queried, and
 * each returned game is wrapped with its ad, passed to the accelerate repository, then emitted.
 * Failures pass through unchanged, and the upstream runs on the IO dispatcher.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdStore
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.kodein.di.instance

suspend fun TapAdStore.getWrapADGameList(
    listSize: Int? = 1,
    expired: Long = System.currentTimeMillis(),
    syncFetchDownloadInfo: Boolean = true
): Flow<Result2<List<WrapGameBean>>> {
    // The delegated property resolves the provider from the application's DI container only when
    // it is first read inside the flow body.
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance<GameRepositoryProvider>()
    return flow {
        // A null ad collection ends the flow after one empty success, so the repository is never
        // queried.
        val taps = this@getWrapADGameList.getTapADs(expired)?.toList() ?: run {
            emit(Result2.Success(emptyList()))
            return@flow
        }
        // Ads are keyed by the package name of their material
        val tapAdsMap = taps.associateBy { it.material?.getPackageName().orEmpty() }
        // Keys keep first-seen order, and a later ad with the same package name replaces the
        // earlier one. A null or non-positive listSize keeps every name; listSize 2 with five
        // names keeps the first two.
        val packageNames = tapAdsMap.keys.toList().let {
            if (listSize != null && listSize > 0) {
                it.take(listSize).toList()
            } else {
                it
            }
        }
        if (packageNames.isEmpty()) {
            emit(Result2.Success(emptyList()))
            return@flow
        }
        gameRepositories.getGameListRepo()
            .getGameList(packageNames.toTypedArray())
            .collect { result ->
                when (result) {
                    is Result2.Success -> {
                        // offset is the game's index in the repository result, not in the ad list;
                        // a game with no matching ad gets null ad fields.
                        result.value.mapIndexed { offset, gameBean ->
                            val packageName = gameBean.getPackageName()
                            WrapGameBean(
                                gameBean = gameBean,
                                tapAD = tapAdsMap[packageName]?.copy(offset = offset),
                                requestId = tapAdsMap[packageName]?.requestId,
                                spaceId = tapAdsMap[packageName]?.spaceId,
                            )
                        }.also {
                            gameRepositories
                                .getAccelerateRepo()
                                .let { accelerateRepo ->
                                    val gameBeans = it.mapNotNull { w -> w.gameBean }
                                    // The flag picks syncGames or saveGames, and the wrapped list
                                    // is emitted only after that call.
                                    if (syncFetchDownloadInfo) {
                                        accelerateRepo.syncGames(gameBeans)
                                    } else {
                                        accelerateRepo.saveGames(gameBeans)
                                    }
                                }
                            emit(Result2.Success(it))
                        }
                    }

                    is Result2.Failed -> {
                        emit(result)
                    }
                }
            }
    }.flowOn(Dispatchers.IO)
}
