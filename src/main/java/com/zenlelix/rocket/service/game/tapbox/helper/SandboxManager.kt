/*
 * Configures and starts the sandbox engine for this app. startup hands settingConfig to
 * TapSandbox, whose overrides take their answers from the translate service, the build config and
 * NotificationInServerProcessHelper. init then registers virtualInitializer, which sets up each
 * kind of process: the booster service binding in the main process, the package broadcast receiver
 * in the server process, and app callbacks in sandboxed app processes. The stored application is
 * shared state that init must set before those callbacks need it.
 */
package com.zenlelix.rocket.service.game.tapbox.helper

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.os.RemoteException
import com.taptap.sandbox.client.core.SettingConfig
import com.taptap.sandbox.client.core.VirtualCore
import com.taptap.sandbox.client.env.Constants
import com.tds.sandbox.TapSandbox
import com.tds.sandbox.TapSettingConfig
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.service.game.tapbox.activity.BackHomeActivity
import com.zenlelix.rocket.service.game.tapbox.helper.text.TapBoxTranslateBinder
import com.zenlelix.rocket.service.game.tapbox.hooks.AppRequestListener
import com.zenlelix.rocket.service.game.tapbox.hooks.SandboxAppCallback
import com.zenlelix.rocket.service.game.tapbox.hooks.TaskDescriptionFilter
import com.zenlelix.rocket.service.game.tapbox.service.BoosterServiceConnection

internal object SandboxManager {

    private var application: Application? = null
    private var initialized: Boolean = false

    /**
     * Created by ServiceFactory on first use, when the main process binds it or when
     * installPackage is called, and reused after that.
     */
    private val boosterService: BoosterServiceConnection by lazy(ServiceFactory)

    private val settingConfig: SettingConfig = object : TapSettingConfig() {

        override fun allowInstallService(): Boolean {
            // With no translate service the parent default decides; otherwise the service's
            // readiness decides.
            return TapBoxTranslateBinder.getService()?.isReady() ?: super.allowInstallService()
        }

        override fun bindForeground(service: Service?): Boolean {
            return NotificationInServerProcessHelper.bindForeground(service)
        }

        override fun getExtPackageName(): String = SandboxManager.getAddonPackageName()

        override fun getMainPackageName(): String {
            // An empty string when no build config is available.
            return BoosterState2.assistantRepository.getAppBuildConfig()?.applicationId ?: ""
        }

        override fun useSfiSandbox(packageName: String): Boolean {
            return try {
                // Either check turns this on. A null service makes the right side false, which
                // leaves the parent's answer. Any exception falls back to the parent alone.
                super.useSfiSandbox(packageName) || TapBoxTranslateBinder.getService()?.isPackageEnabled(packageName) == true
            } catch (e: Exception) {
                super.useSfiSandbox(packageName)
            }
        }

        override fun useThemis(packageName: String): Boolean {
            return try {
                // Both checks must agree here, so a null service turns this off even when the
                // parent allows it.
                super.useThemis(packageName) && TapBoxTranslateBinder.getService()?.isTranslationEnabled(packageName) == true
            } catch (e: Exception) {
                super.useThemis(packageName)
            }
        }

        override fun compatTapLogin(): Boolean = true

        override fun homeActivity(): Class<out Activity> {
            return BackHomeActivity::class.java
        }
    }

    private val virtualInitializer = object : VirtualCore.VirtualInitializer() {
        override fun onMainProcess() {
            startBoosterService()
        }

        override fun onServerProcess() {
            // Without an earlier init call, application is null and no receiver is registered.
            application?.let { NotificationInServerProcessHelper.register(it) }
        }

        override fun onVirtualProcess() {
            VirtualCore.get().setAppCallback(SandboxAppCallback())
            VirtualCore.get().setTaskDescriptionDelegate(TaskDescriptionFilter())
            application?.let { VirtualCore.get().setAppRequestListener(AppRequestListener(it)) }
        }
    }

    private fun startBoosterService() {
        val app = application ?: return
        boosterService.bind(app)
    }

    fun startup(context: Context) {
        Constants.f = "BriroRexTapBoxChannel"
        Constants.g = "BriroRexTapBoxDaemonChannel"

        val appContext = BoosterState2.assistantRepository.getAppBuildConfig()
        // The default TAP_TAP_PKG is kept when the build config is missing or its id is empty.
        appContext?.applicationId?.takeIf { it.isNotEmpty() }?.let {
            TapSandbox.TAP_TAP_PKG = it
        }
        // Any failure while starting the sandbox is swallowed, and the caller is not told.
        runCatching {
            TapSandbox.get().startup(context, settingConfig)
            if (!VirtualCore.get().isMainProcess) {
                TapSandbox.get().startupEngineService()
            }
        }
    }

    fun init(app: Application, useMultiProcess: Boolean) {
        // Assigned before the initialized check, so a repeated call still replaces the stored
        // application.
        application = app

        // 初始化
        try {
            if (initialized) {
                return
            }
            // In the main process nothing is initialized unless useMultiProcess is true. If
            // initialization fails, initialized stays false, so a later call tries again.
            if (!VirtualCore.get().isMainProcess || useMultiProcess) {
                TapSandbox.get().init(application, virtualInitializer)
                TapSandbox.get().startupEngineService()
                initialized = true
            }
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }

    fun getAddonPackageName(): String {
        // For example, an applicationId of a.b gives a.b.sandbox.addon.v2; a missing config gives
        // an empty string.
        return BoosterState2.assistantRepository.getAppBuildConfig()?.applicationId?.let { "$it.sandbox.addon.v2" } ?: ""
    }

    /**
     * Callers must handle the declared RemoteException.
     */
    @Throws(RemoteException::class)
    fun installPackage(packageName: String) {
        boosterService.notifyPackage(packageName)
    }

}
