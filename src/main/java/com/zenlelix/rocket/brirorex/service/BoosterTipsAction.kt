/*
 * Sends a tips bean to a booster callback after serializing it to JSON with GsonUtils.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.utils.GsonUtils

internal class BoosterTipsAction(private val bean: BoosterTipsInfoBean) : (IBoosterCallback) -> Unit {
    override fun invoke(it: IBoosterCallback) {
        it.onBoosterTips(GsonUtils.toJson(bean))
    }
}
