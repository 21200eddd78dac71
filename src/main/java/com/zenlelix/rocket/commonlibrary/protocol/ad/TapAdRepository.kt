/*
 * Loads TapAd data through a suspend fetch that returns a Flow of Result2 with a possibly null
 * TapADResponse, checks and removes cached ads by id, and hands out the TapAdStore that holds
 * saved ads. All fetch arguments except spaceId are nullable.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad

import com.zenlelix.rocket.commonlibrary.bean.ad.TapADResponse
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

/**
 *  Tap广告数据源
 */
interface TapAdRepository {

    fun getTapAdStore(): TapAdStore

    /*
     * 根据游戏ID加载TapAd数据
     *
     * @return 加载后的数据
     */
    suspend fun fetchTapAds(
        startOffset: Int?,
        offsets: List<Int>?,
        query: String?,
        spaceId: Long,
        tag: List<String>?,
        requestId: String?,
        filterAppIds: List<Long>?
    ): Flow<Result2<TapADResponse?>>

    /**
     *  是否有缓存
     */
    fun hasCache(
        adId: Long
    ): Boolean

    /**
     *  移除广告
     */
    fun removeAd(
        adId: Long
    )
}

/** The name the ad callers use for this source. */
typealias ITapADServer = TapAdRepository
