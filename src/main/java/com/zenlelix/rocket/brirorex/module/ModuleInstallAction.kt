/*
 * A callable taking a Module whose invoke has an empty body.
 */
package com.zenlelix.rocket.brirorex.module

internal object ModuleInstallAction: (Module) -> Unit {
    override fun invoke(module: Module) {
    }
}
