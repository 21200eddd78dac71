/*
 * Calls the booster sandbox endpoints: the sandbox list, one game's machine-translation package,
 * and batch translation of source texts. The first two go through requestBoosterWithFlag. Batch
 * translation builds a POST BoosterRequestParams by hand, with a TranslateBatchReqBean body and
 * TAP_BOOSTER as the request source.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.SandBoxListBean
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslateBatchBean
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslateBatchReqBean
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import org.kodein.di.instance

/**
 * Only the sandbox list passes isEncode = false. getTranslatePackage sends the game id as a string
 * game_id parameter and does not pass isEncode, and translateBatch carries its inputs in the
 * request body, not as query parameters.
 */
class SandBoxRemoteDS: ServiceLocator() {

    /**
     * Resolved lazily from the scope through Kodein and shared by all three requests.
     */
    private val iBriroRexApi: BriroRexApi2 by scope.instance()

    /** 获取沙盒列表 */
    suspend fun getSandBoxList() = iBriroRexApi.requestBoosterWithFlag(
        pathKey = "v1/game/sandbox",
        clazz = SandBoxListBean::class.java,
        isEncode = false
    )

    /**
     * 根据游戏id，获取机翻详情
     * @param gameId 游戏的id
     */
    suspend fun getTranslatePackage(gameId: Long) = iBriroRexApi.requestBoosterWithFlag(
        pathKey = "v1/game/sandbox/gameTranslate/package",
        params = hashMapOf("game_id" to gameId.toString()),
        clazz = TranslatePackageBean::class.java
    )

    /**
     *向机翻接口发起文本获取请求
     *
     * @param gameId 游戏的id
     * @param uid   uid
     * @param srcTextList 文本
     */
    suspend fun translateBatch(gameId: Long, uid: Long, srcTextList: List<String>) = iBriroRexApi.post(
        params = BoosterRequestParams(
            requestMethod = HttpMethod.POST,
            requestSourceType = RequestSource.TAP_BOOSTER,
            path = "v1/game/sandbox/gameTranslateBatch",
            parser = TranslateBatchBean::class.java,
            queryBody = TranslateBatchReqBean(
                gameId = gameId,
                apiType = uid,
                srcTextList = srcTextList
            )
        )
    )

}
