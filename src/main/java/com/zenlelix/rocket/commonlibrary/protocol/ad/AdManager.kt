package com.zenlelix.rocket.commonlibrary.protocol.ad

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import com.zenlelix.rocket.commonlibrary.protocol.ad.loader.AdLoader
import com.zenlelix.rocket.commonlibrary.protocol.ad.loader.AdRequest
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdListener
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdPresenter

/**
 * 广告管理器
 */
interface AdManager {

    /**
     * 广告过期时间
     */
    val expireTime: Long

    /**
     * 清除缓存的广告
     */
    fun clearCache()

    /**
     * Builds a presenter bound to one activity and platform; its events are reported to the
     * listener.
     */
    fun createPresenter(
        activity: Activity,
        platform: AdPlatform,
        tag: String,
        listener: AdListener
    ): AdPresenter

    /**
     * Returns a loader for the given request, or null when the ad service has none.
     */
    fun createLoader(
        request: AdRequest
    ): AdLoader?
}
