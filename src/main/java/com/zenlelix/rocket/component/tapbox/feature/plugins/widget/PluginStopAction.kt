/*
 * Action bound to a TapBoxPluginInfoView; invoking it asks TapBoxPluginHelper to stop the download
 * for that view's plugin.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.widget

import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import kotlinx.coroutines.CoroutineScope

internal class PluginStopAction(private val view: TapBoxPluginInfoView) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reads view.pluginInfo at call time, so the view's current plugin is stopped.
        TapBoxPluginHelper.stopDownload(view.pluginInfo)
    }
}
