/*
 * Hooks the TapBox component into app startup. It supplies TapBoxModule as the DI module,
 * registers the component with CC, subscribes to install events and attaches a boost listener.
 * Each Installed event cancels downloads tagged with that package, then looks up the matching
 * plugin on the main thread to log an install result.
 */
package com.zenlelix.rocket.component.tapbox

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier.AppInstallData
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier.InstallState
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import com.zenlelix.rocket.component.tapbox.repo.TapBoxRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.billy.cc.core.component.CC
import org.kodein.di.DI
import org.kodein.di.instance

class TapBoxConfig : AppIntegration {

    /**
     * With SupervisorJob, one failed launch does not cancel the scope, so later install events can
     * still launch. Main.immediate skips redispatch when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun createConfig(context: Context): DI.Module = DI.Module("TapBoxConfig", init = TapBoxModule)

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The bus component "name.tapBox" that TapBoxRouter calls.
        CC.registerComponent(TapBoxComponent())
    }

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
        GameInstallNotifier.addObserver(::handleModuleCreateEnd)

        // TapBoxBoostListener sets this flag and removes itself after a boost under the TapBox
        // launch config. Once the flag is recorded, later starts skip registering it.
        if (!TapBoxRepo.INSTANCE.hasBoosted()) {
            BoostServer.INSTANCE.setBoosterListener(TapBoxBoostListener())
        }
    }

    private fun handleModuleCreateEnd(data: AppInstallData) {
        if (data.installState != InstallState.Installed) return

        // The by delegate resolves the repository lazily, on its first use in the next line.
        val downloadRepository: DownloadRepository by BaseApplication.instance.di.instance()
        downloadRepository.cancelByTag(data.pkgName)
        scope.launch {
            val plugin = TapBoxPluginHelper.loadPlugins(false)
                .firstOrNull { it.packageName == data.pkgName } ?: return@launch
            // Logs only when the event's tapBox flag disagrees with the plugin being EXT. For
            // example, tapBox true with an EXT plugin logs nothing, while tapBox false with an EXT
            // plugin logs.
            if ((data.tapBox && plugin.type != PluginInfo.PluginSource.EXT) || (!data.tapBox && plugin.type == PluginInfo.PluginSource.EXT)) {
                AnalyticsEventBuilder().apply {
                    setPath("/Sandbox/Plugins")
                    setAction("InstallResult")
                    setType("Plugins")
                    setIdentify(plugin.name)
                    putParam("result_type", "Success")
                }.logResult()
            }
        }
    }
}
