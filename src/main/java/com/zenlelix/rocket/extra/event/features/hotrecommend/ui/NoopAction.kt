/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

private object NoopAction: () -> Unit {
    override fun invoke() {}
}
