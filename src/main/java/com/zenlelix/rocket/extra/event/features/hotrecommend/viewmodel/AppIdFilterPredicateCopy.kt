/*
 * Same membership test: a game passes when its tapAD appId appears in the list; no tapAD, no
 * match.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

internal class AppIdFilterPredicateCopy(
    private val appId: List<Long>
) : (WrapGameBean) -> Boolean {
    override fun invoke(it: WrapGameBean) = it.tapAD?.appId in appId
}
