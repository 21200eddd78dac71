/*
 * Fetches region base data and extended info for chosen games from the booster API, using a
 * BriroRexApi2 taken from the ServiceLocator scope.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.GameExtendResponse
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.RegionBeanResponse
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import org.kodein.di.instance

/**
 * Both requests set isEncode = false. The region list takes no parameters, while game extend sends
 * all ids as one comma-joined game_ids value, so [12, 34] goes out as "12,34".
 */
class GameExtendRemoteDS: ServiceLocator() {

    /**
     * Resolved lazily through Kodein, so the scope must provide a BriroRexApi2 by the first
     * request.
     */
    private val iBriroRexApi: BriroRexApi2 by scope.instance()

    /** 大区基础信息 */
    suspend fun getRegionList() = iBriroRexApi.requestBoosterWithFlag(
        pathKey = "v1/game/area",
        clazz = RegionBeanResponse::class.java,
        isEncode = false
    )

    /** 获取游戏扩展信息 */
    suspend fun getGameExtend(gameIdList: List<Long>) = iBriroRexApi.requestBoosterWithParams(
        pathKey = "v1/game/extend",
        params = hashMapOf(
            "game_ids" to gameIdList.joinToString(",")
        ),
        clazz = GameExtendResponse::class.java,
        isEncode = false
    )

}
