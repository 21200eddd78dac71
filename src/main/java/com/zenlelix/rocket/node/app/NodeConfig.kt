package com.zenlelix.rocket.node.app

import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.node.repository.NodeRepository
import com.zenlelix.rocket.node.repository.NodeRepositoryV3
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class NodeConfig: AppIntegration {

    /**
     * The region APIs are built from the app's Retrofit by the data sources that call them.
     */
    override fun createProvider(context: Context): DI.Module {
        // The module name "NodeLib" identifies these bindings. The singleton means every injection
        // within one DI container shares a single NodeRepositoryV3.
        return DI.Module("NodeLib") {
            bind<NodeRepositoryV3>() with singleton { NodeRepositoryV3() }
            bind<NodeRepository>() with singleton { NodeRepository() }
        }
    }

}
