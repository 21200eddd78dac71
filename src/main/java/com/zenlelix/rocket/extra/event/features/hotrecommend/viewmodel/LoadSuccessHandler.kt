/*
 * Counts a successful ad load, cancels the scope it was given, then asks the view model for the
 * next game.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LoadSuccessHandler(
    private val model: HotRecommendViewModel,
    private val scope: CoroutineScope
) : (List<WrapGameBean>) -> Unit {
    override fun invoke(it: List<WrapGameBean>) {
        model.adLoadCount++
        scope.cancel()
        model.nextGame()
    }
}
