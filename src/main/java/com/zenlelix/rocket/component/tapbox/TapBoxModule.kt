/*
 * Supplies the Kodein binding block that TapBoxConfig.createConfig passes as init to DI.Module.
 * These bindings take effect once that module is imported into the app's DI container.
 */
package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxLauncher
import com.zenlelix.rocket.service.game.tapbox.TapBoxServerImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Binds SandboxLauncher to TapBoxPluginServerImpl and the sandbox (SandboxEnvironment) to
 * TapBoxServerImpl, one instance each.
 */
internal object TapBoxModule : Function1<DI.Builder, Unit> {

    override fun invoke(module: DI.Builder) {
        // Kodein creates a singleton lazily on its first retrieval and reuses it afterwards.
        module.bind<SandboxLauncher>() with module.singleton { TapBoxPluginServerImpl() }
        module.bind<SandboxEnvironment>() with module.singleton { TapBoxServerImpl() }
    }
}
