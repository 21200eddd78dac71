/*
 * Matches games sharing the cached ad's tapAD appId; two games without tapAD both give null and
 * match.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

internal class SameAdPredicate(
    private val cacheAD: WrapGameBean
) : (WrapGameBean) -> Boolean {
    override fun invoke(it: WrapGameBean) = it.tapAD?.appId == cacheAD.tapAD?.appId
}
