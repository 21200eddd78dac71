/*
 * Factory object whose invoke creates a new TapBoxTranslateServerImpl on every call.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

internal object ServerFactory : () -> TapBoxTranslateServerImpl {

    override fun invoke(): TapBoxTranslateServerImpl {
        return TapBoxTranslateServerImpl()
    }

}
