/*
 * Serves as the lazy initializer for SandboxManager's booster connection; each invoke builds a new
 * BoosterServiceConnection.
 */
package com.zenlelix.rocket.service.game.tapbox.helper

import com.zenlelix.rocket.service.game.tapbox.service.BoosterServiceConnection

internal object ServiceFactory : () -> BoosterServiceConnection {

    override fun invoke(): BoosterServiceConnection {
        return BoosterServiceConnection()
    }

}
