package com.zenlelix.rocket.commonlibrary.platform

import com.zenlelix.rocket.base.app.BaseApplication
import org.kodein.di.instance

/**
 * Service responsible for bridging third-party SDK callbacks to the consuming components.
 */
interface ThirdPlatformService {

    fun registerListener(listener: ThirdPlatformListener)

    /**
     * Provides access to the lazily-resolved singleton from the dependency injection container.
     */
    companion object {
        // BaseApplication.instance is read when this companion is initialized, and Kodein's
        // delegate resolves the binding on first read.
        val INSTANCE: ThirdPlatformService by BaseApplication.instance.di.instance()
    }

}
