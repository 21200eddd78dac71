/*
 * Serializes the stored tips bean to JSON on each invocation and passes it to the callback;
 * exceptions are not caught here.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.utils.GsonUtils

internal class BoosterTipsCall(
    private val bean: BoosterTipsInfoBean
): Function1<IBoosterCallback, Unit> {
    override fun invoke(callback: IBoosterCallback) {
        callback.onBoosterTips(
            GsonUtils.toJson(bean)
        )
    }
}
