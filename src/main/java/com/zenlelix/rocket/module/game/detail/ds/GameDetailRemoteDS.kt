/*
 * Fetches Tap app info for a list of game ids from the remote API as a flow of `Result2`. It
 * unwraps the response container into a plain list of `TapAppInfo`.
 */
package com.zenlelix.rocket.module.game.detail.ds

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfoResult
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

internal class GameDetailRemoteDS : ServiceLocator() {

    // resolved lazily through the DI container
    private val iBriroRexApi: IBriroRexApi by scope.instance()

    /**
     * An empty id list emits a single Success with an empty list, without a request.
     */
    suspend fun fetchTapAppInfo(gameIds: List<String>): Flow<Result2<List<TapAppInfo>>> {
        // Skips the network call entirely, so callers still receive exactly one emission.
        if (gameIds.isEmpty()) {
            return flow {
                emit(Result2.Success(emptyList()))
            }
        }

        // Ids are sent comma-joined, e.g. `["12","34"]` becomes `"12,34"`. A success with a null
        // list maps to an empty list, and a failure is rewrapped with the same throwable.
        return iBriroRexApi.requestBoosterWithParams(
            "v1/game/appInfo",
            hashMapOf("app_ids" to gameIds.joinToString(",")),
            TapAppInfoResult::class.java
        ).map { result ->
            when (result) {
                is Result2.Success -> Result2.Success(
                    result.value.tapAppInfoList.orEmpty()
                )
                is Result2.Failed -> Result2.Failed(result.throwable)
            }
        }
    }
}
