package com.zenlelix.rocket.base.injection

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.integration.IRepositoryManager
import org.kodein.di.DI
import org.kodein.di.instance
import retrofit2.Retrofit

/**
 * Kodein resolves these properties on first access, so a missing binding fails there rather than
 * at construction.
 */
open class ServiceLocator {
    // application-wide DI container
    val scope: DI = BaseApplication.instance.di
    // providers for all components within this scope graph
    val repositoryManager : IRepositoryManager by scope.instance()
    val retrofit : Retrofit by scope.instance()
}
