/*
 * Registers the ad service with app start-up at priority 4, binding AdManager and TapAdRepository
 * as singletons in a DI module; the lifecycle hooks add nothing beyond the default.
 */
package com.zenlelix.rocket.service.ad

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class AdServiceConfig : AppIntegration {

    override fun priority(base: Context): Int = 4

    override fun onAppCreate(app: Application) {}

    override fun onAppDestroy(app: Application) {
        super.onAppDestroy(app)
    }

    override fun createConfig(context: Context): DI.Module {
        // Each singleton is built on first retrieval and shared after.
        return DI.Module(
            name = "AdService",
            init = {
                bind<AdManager>() with singleton { AdManagerImpl() }

                bind<TapAdRepository>() with singleton { TapADServerImpl() }
            }
        )
    }

}
