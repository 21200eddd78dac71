/*
 * Callbacks a banner reports through: shown, a new game bound, a request error, and a refresh.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad.banner

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

interface BannerListener {
    /**
     * 横幅广告展示中
     */
    fun onAdShown()

    /**
     * 更新游戏信息
     */
    fun onGameBound(
        bean: WrapGameBean
    )

    /**
     * 横幅广告请求数据出错
     */
    fun onAdError()

    /**
     * 横幅刷新
     */
    fun onAdRefresh()
}
