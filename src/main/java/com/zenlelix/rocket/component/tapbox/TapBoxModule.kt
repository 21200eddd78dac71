package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.sandbox.SandboxLauncher
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Binds the SandboxLauncher type to TapBoxPluginServerImpl instances created by
 * TapBoxSingletonFactory.
 */
internal object TapBoxModule : Function1<DI.Builder, Unit> {

    override fun invoke(module: DI.Builder) {
        module.bind<SandboxLauncher>() with module.singleton { TapBoxPluginServerImpl() }
    }
}
