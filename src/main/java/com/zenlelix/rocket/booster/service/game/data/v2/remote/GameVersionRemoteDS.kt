/*
 * Queries the booster API for the current game data version and for details of chosen games. The
 * version call narrows each emitted result to its ver string. The detail call returns the
 * GameDetailResponse result as the helper delivers it.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.GameDetailResponse
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.GameVersionResponse
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

class GameVersionRemoteDS(): ServiceLocator() {

    /**
     * Lazily resolved from the ServiceLocator scope through Kodein.
     */
    private val iBriroRexApi: BriroRexApi2 by scope.instance()

    /**
     * Keeps only the ver string of a successful response. Failures pass through unchanged, so
     * callers get the same Result2.Failed.
     */
    suspend fun getGameDataVersion(): Flow<Result2<String>> {
        // Sent with no parameters and isEncode = false.
        return iBriroRexApi.requestBoosterWithFlag(
            pathKey = "v1/game/ver",
            clazz = GameVersionResponse::class.java,
            isEncode = false
        ).map { result ->
            when (result) {
                is Result2.Success -> Result2.Success(result.value.ver)
                is Result2.Failed -> result
            }
        }
    }

    /**
     * Ids are joined with commas into game_ids, so [7, 8] is sent as "7,8", and an empty list
     * sends an empty string.
     */
    suspend fun getGameDetail(gameIdList: List<Long>) = iBriroRexApi.requestBoosterWithParams(
        pathKey = "v1/game/detail",
        params = mapOf("game_ids" to gameIdList.joinToString(",")),
        clazz = GameDetailResponse::class.java,
        isEncode = false
    )

}
