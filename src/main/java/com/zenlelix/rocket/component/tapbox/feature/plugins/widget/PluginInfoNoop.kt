/*
 * Singleton function object that takes a PluginInfo and does nothing with it.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.widget

import com.zenlelix.rocket.component.tapbox.info.PluginInfo

internal object PluginInfoNoop : (PluginInfo) -> Unit {
    override fun invoke(info: PluginInfo) = Unit
}
