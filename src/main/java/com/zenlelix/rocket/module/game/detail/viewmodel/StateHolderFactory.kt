/*
 * A singleton function object that builds a new TapAppRepository on each call.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.module.game.detail.repository.TapAppRepository

internal object StateHolderFactory: () -> TapAppRepository {

    override fun invoke(): TapAppRepository {
        return TapAppRepository()
    }
}
