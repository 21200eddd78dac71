/*
 * Factory object that returns a fresh SandBoxRemoteDS on each invocation, keeping no shared
 * instance.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.SandBoxRemoteDS

internal object TranslateStoreFactory : () -> SandBoxRemoteDS {

    override fun invoke(): SandBoxRemoteDS {
        return SandBoxRemoteDS()
    }

}
