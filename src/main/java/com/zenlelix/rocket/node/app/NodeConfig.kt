package com.zenlelix.rocket.node.app

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.app.AppLifecycleListener
import com.zenlelix.rocket.base.config.builder.GlobalConfigBuilder
import com.zenlelix.rocket.base.integration.AppInitializer
import com.zenlelix.rocket.base.integration.ServiceRegistry
import com.zenlelix.rocket.node.repository.NodeRepositoryV3
import com.zenlelix.rocket.node.repository.api.BoosterRegionApi
import java.util.ArrayList
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

class NodeConfig: AppInitializer {

    /**
     * This module adds no initializers, SDK settings or activity callbacks.
     */
    override fun collectInitializers(context: Context, lifecycles: ArrayList<AppLifecycleListener>) {

    }

    override fun createRouter(context: Context): Kodein.Module {
        // The module name "NodeLib" identifies these bindings. The singleton means every injection
        // within one Kodein container shares a single NodeRepositoryV3.
        return Kodein.Module("NodeLib") {
            bind<NodeRepositoryV3>() with singleton { NodeRepositoryV3() }
        }
    }

    override fun initSdk(context: Context, builder: GlobalConfigBuilder) {

    }

    override fun registerLifecycleCallbacks(context: Context, lifecycleCallbacks: ArrayList<Application.ActivityLifecycleCallbacks>) {

    }

    /**
     * BoosterRegionApi is registered here so the service registry knows this API.
     */
    override fun registerServices(context: Context, repositoryManager: ServiceRegistry) {
        repositoryManager.register(BoosterRegionApi::class.java)
    }

}
