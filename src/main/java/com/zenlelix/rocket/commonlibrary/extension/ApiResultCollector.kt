/*
 * Adapts a stream of ad-fetch results into a stream of game maps. A successful response has its
 * ads keyed by package name, optionally trimmed of packages the local game repository already
 * knows, and the remaining names are looked up through the game-list repository, whose results
 * WrapGameBeanCollector turns into downstream emissions. Failures pass through unchanged, and a
 * null or fully filtered response ends in an empty map.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.commonlibrary.bean.ad.TapADResponse
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Processing ApiResult status.
 *
 */
internal class ApiResultCollector(
    private val collector: FlowCollector<Result2<HashMap<Int, WrapGameBean>>>,
    private val filterDeviceApp: Boolean,
    private val gameRepositories: Lazy<GameRepositoryProvider>,
    private val syncFetchDownloadInfo: Boolean,
    private val startOffset: Int?,
    private val listSize: Int
) : FlowCollector<Result2<TapADResponse?>> {
    override suspend fun emit(value: Result2<TapADResponse?>) {
        when (value) {
            is Result2.Success -> {
                // A null payload counts as a success with no games, so this path never touches
                // either repository.
                val tapADResponse = value.value ?: kotlin.run {
                    collector.emit(Result2.Success(HashMap()))
                    return
                }
                val adBeanList: LinkedHashMap<String, TapAD> = linkedMapOf()
                tapADResponse.ads.forEach {
                    // Ads without material share the empty-string key, and when two ads report the
                    // same package name the later one replaces the earlier one in the map.
                    adBeanList[it.material?.getPackageName() ?: ""] = it
                }

                // Copied so the filtering below leaves adBeanList whole; the map handed on as
                // adMap still holds the ads whose names were removed here.
                val adBeanNameList: MutableList<String> = adBeanList.keys.toMutableList()
                if (filterDeviceApp) {
                    // 去掉本机已安装的包
                    val deviceApp = gameRepositories.value
                        .getLocalGameRepo().getGameIds()
                    adBeanNameList.removeAll { deviceApp.contains(it) }
                }
                // Emits an empty map instead of querying the game list with no names, for example
                // when every returned ad is for an installed package.
                if (adBeanNameList.isEmpty()) {
                    collector.emit(Result2.Success(HashMap()))
                    return
                }
                gameRepositories.value.getGameListRepo().getGameList(adBeanNameList.toTypedArray())
                    .collect(
                        WrapGameBeanCollector(
                            syncEnabled = syncFetchDownloadInfo,
                            collector = collector,
                            adMap = adBeanList,
                            offset = startOffset,
                            range = listSize,
                            response = tapADResponse,
                            serverLazy = gameRepositories
                        )
                    )
            }
            is Result2.Failed -> {
                collector.emit(value)
            }
        }
    }
}
