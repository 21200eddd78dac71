/*
 * Starts loading an ad of a string type, using a Context.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad.loader

import android.content.Context

interface AdLoader {

    /**
     * 加载广告
     */
    fun loadAd(
        context: Context,
        type: String
    )
}
