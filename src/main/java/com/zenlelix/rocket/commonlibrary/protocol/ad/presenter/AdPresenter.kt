/*
 * Shows an ad, reports an unloaded ad by string type, and releases it with destroy.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad.presenter

interface AdPresenter {

    /**
     * 展示广告
     */
    fun show()

    /**
     * 广告未加载回调
     */
    fun reportError(
        type: String
    )

    /**
     * 广告销毁回调
     */
    fun destroy()
}
