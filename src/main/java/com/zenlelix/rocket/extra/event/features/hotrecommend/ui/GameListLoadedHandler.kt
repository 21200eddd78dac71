/*
 * Callback run with a loaded game bean that updates the activity's screen.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

private class GameListLoadedHandler(
    private val activity: HotRecommendV2Activity
) : (WrapGameBean) -> Unit {
    override fun invoke(bean: WrapGameBean) {
        // The loading indicator is hidden first, and then the same bean is bound to both the game
        // detail and the game views.
        activity.hideLoading()
        activity.bindGameDetail(bean)
        activity.bindGame(bean)
    }
}
