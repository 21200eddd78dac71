/*
 * Factory object that builds a new TranslateRepository each time it is invoked, holding no state.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.db.repository.TranslateRepository

internal object TaskStoreFactory : () -> TranslateRepository {

    override fun invoke(): TranslateRepository {
        return TranslateRepository()
    }

}
