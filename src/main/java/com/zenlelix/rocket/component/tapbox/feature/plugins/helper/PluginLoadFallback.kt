/*
 * Error fallback for plugin list flows: it ignores the throwable and emits one empty list.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.helper

import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import kotlinx.coroutines.flow.FlowCollector

internal class PluginLoadFallback {
    suspend operator fun invoke(collector: FlowCollector<List<PluginInfo>>, e: Throwable) {
        collector.emit(emptyList<PluginInfo>())
    }
}
