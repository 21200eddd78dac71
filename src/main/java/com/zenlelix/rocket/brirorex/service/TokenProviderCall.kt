/*
 * Forwards the force-update flag and reply callback to the invoked target's onTokenProvider.
 */
package com.zenlelix.rocket.brirorex.service

internal class TokenProviderCall(
    private val isForceUpdate: Boolean,
    private val callback: UserTokenCallback
) : Function1<IBoosterCallback, Unit> {

    override fun invoke(target: IBoosterCallback) {
        target.onTokenProvider(isForceUpdate, callback)
    }
}
