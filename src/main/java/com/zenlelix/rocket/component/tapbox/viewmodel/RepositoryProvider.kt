/*
 * Singleton factory function that supplies BoostTimeRepo instances.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.component.tapbox.repo.BoostTimeRepo

internal object RepositoryProvider : () -> BoostTimeRepo {

    /**
     * Each call builds a new repository rather than returning a shared one.
     */
    override fun invoke(): BoostTimeRepo = BoostTimeRepo()

}
