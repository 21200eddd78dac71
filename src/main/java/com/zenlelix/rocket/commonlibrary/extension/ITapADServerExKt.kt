/*
 * Extension functions on ITapADServer that fetch ads and turn them into a map of wrapped games
 * keyed by Int. getWrapADGameListWithApiResult builds a cold flow that calls fetchTapAds on
 * collection and routes each result through ApiResultCollector. getWrapADGameList layers
 * WrapGameMapCollector on top of it, so failures surface as empty maps.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import org.kodein.di.instance
import java.util.UUID

suspend fun ITapADServer.getWrapADGameList(
    startOffset: Int? = 0,
    query: String? = null,
    spaceId: Long = 0,
    tag: List<String>? = null,
    requestId: String = UUID.randomUUID().toString(),
    listSize: Int = 10,
    filterDeviceApp: Boolean = true,
    syncFetchDownloadInfo: Boolean = false,
    offsets: List<Int>? = null,
    filterAppIds: List<Long>? = null
): Flow<HashMap<Int, WrapGameBean>> {
    // Callers of this variant cannot tell a failed request from a response with no games, since
    // both arrive as an empty map.
    return getWrapADGameListWithApiResult(
        startOffset = startOffset,
        query = query,
        spaceId = spaceId,
        tag = tag,
        requestId = requestId,
        listSize = listSize,
        filterDeviceApp = filterDeviceApp,
        syncFetchDownloadInfo = syncFetchDownloadInfo,
        offsets = offsets,
        filterAppIds = filterAppIds
    ).transform { WrapGameMapCollector(this).emit(it) }
}

/**
 * 描述: 拉取ad信息
 * @param filterDeviceApp 是否过滤掉本机已安装的应用
 * @param syncFetchDownloadInfo 是否同步获取下载信息
 */
suspend fun ITapADServer.getWrapADGameListWithApiResult(
    startOffset: Int? = 0,
    query: String? = null,
    spaceId: Long = 0,
    tag: List<String>? = null,
    requestId: String = UUID.randomUUID().toString(),
    listSize: Int = 10,
    filterDeviceApp: Boolean = true,
    syncFetchDownloadInfo: Boolean = false,
    offsets: List<Int>? = null,
    filterAppIds: List<Long>? = null
): Flow<Result2<HashMap<Int, WrapGameBean>>> {
    // Resolved from the application's DI container through a delegated property; the lazy wrapper
    // below defers reading it until ApiResultCollector needs a repository.
    val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    // Nothing is fetched until the flow is collected. Each collection repeats the request with the
    // same requestId, which is fixed when this function is called.
    return flow {
        // listSize is not sent with the request; it only reaches ApiResultCollector as the range
        // for the result.
        this@getWrapADGameListWithApiResult
            .fetchTapAds(
                startOffset,
                offsets,
                query,
                spaceId,
                tag,
                requestId,
                filterAppIds
            ).collect(
                ApiResultCollector(
                    collector = this,
                    filterDeviceApp = filterDeviceApp,
                    gameRepositories = lazy { gameRepositories },
                    syncFetchDownloadInfo = syncFetchDownloadInfo,
                    startOffset = startOffset,
                    listSize = listSize
                )
            )
    }
}
