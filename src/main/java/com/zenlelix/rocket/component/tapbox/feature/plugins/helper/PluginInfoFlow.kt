/*
 * Presents an upstream flow of plugin bean lists as a flow of PluginInfo lists. Each collect
 * subscribes upstream through a fresh PluginFilterCollector.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.helper

import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PluginInfoFlow(private val flow: Flow<List<TapBoxPluginBean>>) :
    Flow<List<PluginInfo>> {
    override suspend fun collect(collector: FlowCollector<List<PluginInfo>>) {
        flow.collect(PluginFilterCollector(collector))
    }
}
