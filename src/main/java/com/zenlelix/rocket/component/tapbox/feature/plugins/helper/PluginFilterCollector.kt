/*
 * Wraps a downstream collector so that each list of plugin beans is filtered and converted before
 * it is passed on. Beans whose package is the app's application id plus ".sandbox.addon" are
 * dropped. Each remaining bean becomes a PluginInfo, tagged EXT when it matches the sandbox
 * environment's add-on package and GMS otherwise.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.helper

import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginBean
import kotlinx.coroutines.flow.FlowCollector

internal class PluginFilterCollector(private val collector: FlowCollector<List<PluginInfo>>) :
    FlowCollector<List<TapBoxPluginBean>> {
    override suspend fun emit(value: List<TapBoxPluginBean>) {
        // Emits once for every upstream list, even when filtering leaves it empty.
        collector.emit(
            value.filter {
                // Hide the app's own sandbox add-on package
                it.pkgName !=
                        (BoosterState2.getAppBuildConfig()?.applicationId?.plus(".sandbox.addon") ?: "")
            }.map {
                // The source is chosen per bean by comparing its package with the sandbox
                // environment's add-on package name.
                PluginInfo(
                    it.pkgName,
                    it.name,
                    it.icon,
                    it.verNum,
                    it.verName,
                    it.pkgSize,
                    it.downloadUrl,
                    if (it.pkgName == TapBoxPluginHelper.sandboxEnvironment.getAddonPackageName()) PluginInfo.PluginSource.EXT else PluginInfo.PluginSource.GMS
                )
            }
        )
    }
}
