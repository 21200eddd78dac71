/*
 * Brings up the TapSandbox engine in whichever process this runs in. startup2 sets global settings
 * and starts TapSandbox with settingConfig, and init2 stores the Application and initializes the
 * engine with SandboxInitializer. The engine then calls SandboxInitializer for each kind of
 * process: the main process binds a keep-alive service, the server process registers a
 * notification helper, and virtual processes get app callbacks. Those callbacks read application,
 * so init2 sets it before calling TapSandbox.init; until then they do nothing.
 */
package com.zenlelix.rocket.service.game.tapbox.helper

import a5.p_2
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.taptap.sandbox.client.core.VirtualCore
import com.tds.sandbox.TapSandbox
import com.tds.sandbox.TapSettingConfig
import com.zenlelix.rocket.commonlibrary.global.GlobalConfig
import com.zenlelix.rocket.service.game.tapbox.activity.BackHomeActivity
import com.zenlelix.rocket.service.game.tapbox.service.BoosterKeepAliveService
import ec.b_2
import ec.c_2
import ec.d_2
import l4.e
import m4.a_2

object TapSandboxHelper {

	/**
	 * Supplies the package names, foreground binding and home activity the engine asks for; an
	 * unset build config gives an empty main package name.
	 */
	private val settingConfig: e = object : TapSettingConfig() {

		override fun getExtPackageName(): String = getExtPackageName2()

		override fun getMainPackageName(): String = GlobalConfig.appBuildConfig?.applicationId ?: ""

		override fun bindForeground(service: Service?): Boolean {
			return NotificationInServerProcessHelper.updateForegroundNotification(service)
		}

		override fun homeActivity(): Class<out Activity> = BackHomeActivity::class.java

	}

	private val initializer: VirtualCore.VirtualInitializer = SandboxInitializer()

	/**
	 * Null until init2 runs; each callback below checks it and skips its work while it is null.
	 */
	private var application: Application? = null

	/**
	 * Holds no state and only logs connect and disconnect.
	 */
	class KeepAliveServiceConnection : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			p_2.f("TapSandbox", "KeepAliveService connected")
		}

		override fun onServiceDisconnected(name: ComponentName) {
			p_2.f("TapSandbox", "KeepAliveService disconnected")
		}
	}

	private fun bindKeepAliveService() {
		application?.let {
			try {
				// BIND_AUTO_CREATE creates the service if it is not running; binding errors are
				// printed and swallowed.
				it.bindService(Intent(it, BoosterKeepAliveService::class.java), KeepAliveServiceConnection(), Context.BIND_AUTO_CREATE)
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
	}

	private class SandboxInitializer : VirtualCore.VirtualInitializer() {

		override fun onMainProcess() {
			bindKeepAliveService()
		}

		override fun onServerProcess() {
			// 虚拟进程状态相关的处理，写入状态条
			application?.let {
				NotificationInServerProcessHelper.register(it)
			}
		}

		override fun onVirtualProcess() {
			VirtualCore.get().setAppCallback(c_2());
			VirtualCore.get().setTaskDescriptionDelegate(d_2());
			application?.let {
				VirtualCore.get().setAppRequestListener(b_2(it))
			}
		}

	}

	fun init2(app: Application, isStartUp: Boolean) {
		application = app
		try {
			// In the main process the engine is initialized only when isStartUp is true; every
			// other process always initializes it. Errors are printed and leave the engine
			// uninitialized.
			if (!VirtualCore.get().isMainProcess || isStartUp) {
				TapSandbox.get().init(app, initializer)
				TapSandbox.get().startupEngineService();
			}
		}catch(e: Throwable) {
			e.printStackTrace()
		}
	}

	fun startup2(context: Context?) {
		p_2.a = false
		// 设置通知栏信息 (8.0以上则为通知栏渠道信息）
		a_2.f = "BriroRexTapBoxChannel"
		a_2.g = "BriroRexTapBoxDaemonChannel"
		// 设置TapTap包名
		GlobalConfig.appBuildConfig?.applicationId.let { pkg ->
			if(pkg != null && pkg.isNotEmpty()) TapSandbox.TAP_TAP_PKG = pkg
		}
		// 初始化TapSandbox
		try {
			TapSandbox.get().startup(context, settingConfig)
			// Outside the main process the engine service starts right after startup; any error in
			// this block is dropped without a trace.
			if (!VirtualCore.get().isMainProcess) {
				TapSandbox.get().startupEngineService()
			}
		} catch (e: Throwable) {}
	}

	/**
	 * BoosterExtension Package Name.
	 */
	fun getExtPackageName2(): String {
		// Returns an empty string when the build config or its applicationId is null.
		GlobalConfig.appBuildConfig?.applicationId?.let {
			return "$it.sandbox.addon.v2"
		}
		return ""
	}
}
