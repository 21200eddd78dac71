/*
 * Fetches game data through the IBriroRexApi taken from the DI scope: a sandbox board requested
 * with the device model, and operator data for a list of local game IDs. The second call maps each
 * Result2 from the request flow, so failures reach callers as null instead of an error value.
 */
package com.zenlelix.rocket.game.activity

import android.os.Build
import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoard
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

class GameBusinessRepository : ServiceLocator() {

    private val iBriroRexApi: IBriroRexApi by scope.instance()

    suspend fun getSandboxBoard(): Flow<Result2<GameBoard>> {
        val params = hashMapOf("device_type" to Build.MODEL)
        return iBriroRexApi.requestBoosterWithParams("v1/game/sandbox/board", params, GameBoard::class.java, false)
    }

    suspend fun getLocalGameInfoList(localGameIdList:List<String>): Flow<GameOperatorData?> {
        // The IDs go out as one comma-separated string, e.g. ["12","34"] becomes "12,34"; an empty
        // list sends an empty string.
        val params = hashMapOf("game_ids" to localGameIdList.joinToString((",")))
        var flow = iBriroRexApi.requestBoosterWithParams("v1/game/operator/game", params, GameOperatorData::class.java, false)
        return flow.map { value ->
            val dataList: GameOperatorData? = when (value) {
                is Result2.Failed -> null
                is Result2.Success -> value.value
            }
            dataList
        }
    }
}
