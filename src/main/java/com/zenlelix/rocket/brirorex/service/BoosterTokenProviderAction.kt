/*
 * Asks a booster callback for a user token, passing whether to force a refresh and where to reply.
 */
package com.zenlelix.rocket.brirorex.service

internal class BoosterTokenProviderAction(
    private val isForceUpdate: Boolean,
    private val callback: UserTokenCallback
) : (IBoosterCallback) -> Unit {
    override fun invoke(it: IBoosterCallback) {
        it.onTokenProvider(isForceUpdate, callback)
    }
}
