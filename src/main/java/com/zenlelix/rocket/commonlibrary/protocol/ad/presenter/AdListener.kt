/*
 * Callbacks for an ad's result, click, close and load; onAdResult passes a success flag and an
 * untyped result.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad.presenter

interface AdListener {

    /**
     * 广告结果返回
     */

    fun onAdResult(
        success: Boolean,
        result: Any
    )


    fun onAdClicked()

    /**
     * 广告关闭回调
     */

    fun onAdClosed()

    /**
     * 广告加载成功
     */
    fun onAdLoaded()
}
