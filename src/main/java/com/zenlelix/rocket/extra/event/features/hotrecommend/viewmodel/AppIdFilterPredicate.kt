/*
 * True when a game's tapAD appId is in the list; games lacking tapAD never match.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

internal class AppIdFilterPredicate(
    private val appId: List<Long>
) : (WrapGameBean) -> Boolean {
    override fun invoke(it: WrapGameBean) = it.tapAD?.appId in appId
}
