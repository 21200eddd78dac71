package com.zenlelix.rocket.module.game.detail.ds

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfoResult
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.net.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import n.b.a.f_2
import n.b.b.d
import n.b.b.q_2

internal class GameDetailRemoteDS : ServiceLocator() {

    // resolved lazily through the DI container
    private val apiDelegate: Lazy<IBriroRexApi> =
        f_2.a(di, d(q_2.d(BriroRexApiTypeToken().a()), IBriroRexApi::class.java), null)
            .d(this, GameDetailRemoteDS::iBriroRexApi)

    private val iBriroRexApi: IBriroRexApi
        get() = apiDelegate.value

    /**
     * An empty id list emits a single Success with a null value, without a request.
     */
    suspend fun fetchTapAppInfo(gameIds: List<String>): Flow<Result2<List<TapAppInfo>>> {
        if (gameIds.isEmpty()) {
            return flow {
                emit(Result2.Success(null))
            }
        }

        // Ids go comma-joined in "app_ids", for example ["1","2"] becomes "1,2". Success is
        // unwrapped to tapAppInfoList, and Failure keeps its throwable.
        return iBriroRexApi.requestBoosterWithParams(
            "v1/game/appInfo",
            hashMapOf("app_ids" to gameIds.joinToString(",")),
            TapAppInfoResult::class.java
        ).map { result ->
            when (result) {
                is Result2.Success -> Result2.Success(
                    result.value.tapAppInfoList
                )
                is Result2.Failure -> Result2.Failure(result.throwable)
            }
        }
    }
}
