/*
 * Callback run with a game bean that only shows the activity's loading indicator.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

private class GameLoadedHandler(
    private val activity: HotRecommendV2Activity
) : (WrapGameBean) -> Unit {
    override fun invoke(bean: WrapGameBean) {
        activity.showLoading()
    }
}
