/*
 * Success callback that appends a loaded ad-game list to the view model's
 * gameListNeedDownloadWillShow, keeping existing entries.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

internal class AddADListAction(
    private val model: HotRecommendViewModel
) : (List<WrapGameBean>) -> Unit {
    override fun invoke(it: List<WrapGameBean>) {
        model.gameListNeedDownloadWillShow.addAll(it)
    }
}
