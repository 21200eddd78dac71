package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.sandbox.SandboxLauncher
import n.b.a.d
import n.b.a.u.v
import n.b.b.q_2

/**
 * Binds the SandboxLauncher type to TapBoxPluginServerImpl instances created by
 * TapBoxSingletonFactory.
 */
internal object TapBoxModule : Function1<d.b, Unit> {

    override fun invoke(module: d.b) {
        module.d(
            n.b.b.d(q_2.d(TapBoxAnalyticsTypeToken().a()), SandboxLauncher::class.java), null, null
        ).a(
            v(
                module.b(), module.a(), module.i(),
                n.b.b.d(q_2.d(TapBoxStateTypeToken().a()), TapBoxPluginServerImpl::class.java),
                null, true, TapBoxSingletonFactory
            )
        )
    }
}
