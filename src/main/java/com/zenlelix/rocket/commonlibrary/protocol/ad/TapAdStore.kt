/*
 * Keeps saved TapAD entries with create and refresh times, both defaulting to the current time in
 * milliseconds at each call, and reads or clears them against the expiry value adTime.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad

import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

interface TapAdStore {

    /**
     * 保存广告数据
     */
    fun saveTapAD(
        gameBean: WrapGameBean,
        createTime: Long = System.currentTimeMillis(),
        refreshTime: Long = System.currentTimeMillis()
    )

    /**
     * 获取有效期内的广告数据
     *
     * @param adTime 广告过期时间
     */
    fun getTapADs(
        adTime: Long
    ): List<TapAD>

    /**
     * 清除广告
     *
     * @param adTime 广告过期时间
     */
    fun clearExpired(adTime: Long)
}
