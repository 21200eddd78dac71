/*
 * Adapts the TapSandbox engine to the app's SandboxEnvironment interface. Most queries go straight
 * to TapSandbox.get(). Install and uninstall calls also track the package in a synchronized set
 * and report begin, success, failure or removal through GameInstallNotifier. Single APKs install
 * through TapSandbox's own listener, while split sets are installed on a new thread by
 * InstallApkTask calling VirtualCore directly. Every completion callback switches to scope, which
 * runs on the main dispatcher, before notifying.
 */
package com.zenlelix.rocket.service.game.tapbox

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.taptap.sandbox.client.core.VirtualCore
import com.taptap.sandbox.remote.VAppInstallerParams
import com.taptap.sandbox.remote.VAppInstallerResult
import com.tds.sandbox.TapSandbox
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.sandbox.TapBoxDeviceConfig
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.service.game.tapbox.helper.SandboxManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

/**
 * The app's side of the sandbox: installs, launches and looks up games through TapSandbox.
 */
class TapBoxServerImpl : SandboxEnvironment {

	/**
	 * SupervisorJob keeps one failed notify coroutine from cancelling the others, and
	 * Dispatchers.Main means every GameInstallNotifier result call is made on the main thread.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
	/**
	 * Holds package names with an install in flight. It is synchronized because the split-install
	 * listener removes entries on InstallApkTask's own thread, not on the caller's.
	 */
	private val installing: MutableSet<String> = Collections.synchronizedSet(HashSet())
	/**
	 * Holds package names with an uninstall in flight. Each is added on the caller's thread and
	 * removed in a scope coroutine once the uninstall returns, whether or not it succeeded.
	 */
	private val uninstalling: MutableSet<String> = Collections.synchronizedSet(HashSet())
	private var deviceConfig = TapBoxDeviceConfig()

	init {
		// Starts the engine for this process through SandboxManager; a failed start leaves the sandbox not launched.
		SandboxManager.startup(BaseApplication.instance)
		SandboxManager.init(BaseApplication.instance, true)
	}

	/**
	 * isReady, isLaunched and isEnabled all report the same TapSandbox launch flag.
	 */
	override fun isReady(): Boolean = TapSandbox.get().isLaunched

	/**
	 * The check uses the application context, so the Context a caller holds plays no part in it.
	 */
	override fun isSupported(): Boolean = TapSandbox.get().checkCompat(BaseApplication.instance)

	/** Launches the game in the sandbox. */
	override fun startApp(context: Context, packageName: String): Boolean = TapSandbox.get().startApp(packageName)

	/** False while the package is being installed into the sandbox. */
	override fun isNotInstalling(packageName: String): Boolean = !installing.contains(packageName)

	/**
	 * Returns zero when the sandbox has no such package, because a null getPackageInfo falls
	 * through to 0L.
	 */
	override fun getInstallTime(packageName: String): Long =
		TapSandbox.get().getPackageInfo(packageName, 0)?.firstInstallTime ?: 0L

	override fun isAppInstalled(packageName: String): Boolean = TapSandbox.get().isAppInstalled(packageName)

	override fun isLaunched(): Boolean = TapSandbox.get().isLaunched

	override fun isHidden(packageName: String): Boolean = false

	override fun isInstalled(packageName: String): Boolean = TapSandbox.get().isAppInstalled(packageName)

	/**
	 * An empty list gives false, as does any empty path: ["/a.apk", ""] is false even when /a.apk
	 * exists.
	 */
	override fun allFilesExist(paths: List<String>): Boolean =
		paths.isNotEmpty() && paths.all { it.isNotEmpty() && File(it).exists() }

	override fun removePackage(packageName: String) {
		// The flag is set and the start announced before the coroutine launches, so isUninstalling
		// is already true when this method returns.
		uninstalling.add(packageName)
		GameInstallNotifier.notifyUnInstallBegin(packageName)
		scope.launch {
			// Suspends until the uninstall returns; the removal is announced only when it
			// succeeded.
			UninstallPackageCoroutine(packageName).run()
			uninstalling.remove(packageName)
		}
	}

	override fun isEnabled(): Boolean = TapSandbox.get().isLaunched

	override fun applyConfig(config: TapBoxDeviceConfig) {
		deviceConfig = config
	}

	/** Installs one APK into the sandbox. */
	override fun installApk(context: Context, packageName: String, apkPath: String) {
		// The package is added before the install starts, so isNotInstalling turns false at once;
		// both listener paths remove it before launching their notify coroutine.
		installing.add(packageName)
		GameInstallNotifier.notifyInstallBegin(packageName, true)
		TapSandbox.get().install(apkPath, object : TapSandbox.InstallListener {
			override fun onSuccess(apkPath: String?, installedPackageName: String?) {
				installing.remove(packageName)
				// Prefers the package name the sandbox reports, falling back to the requested name
				// when that is null.
				scope.launch { InstallSuccessCoroutine(installedPackageName ?: packageName).run() }
			}

			override fun onFailure(apkPath: String?, errCode: Int) {
				installing.remove(packageName)
				// A single-APK failure goes through the same failure wrapper as a split install.
				scope.launch { InstallSplitFailureCoroutine(packageName, errCode).run() }
			}
		})
	}

	/** True while the package is being removed from the sandbox. */
	override fun isUninstalling(context: Context, packageName: String): Boolean = uninstalling.contains(packageName)

	/** The add-on package that runs the sandbox services. */
	override fun getAddonPackageName(): String = BaseApplication.instance.packageName + ".sandbox.addon"

	/**
	 * Throws NameNotFoundException, as PackageManager does, when the sandbox has no such package.
	 */
	override fun getAppInfo(packageName: String, flags: Int): ApplicationInfo =
		TapSandbox.get().getApplicationInfo(packageName, flags) ?: throw PackageManager.NameNotFoundException(packageName)

	override fun getPackageInfo(packageName: String, flags: Int): PackageInfo =
		TapSandbox.get().getPackageInfo(packageName, flags) ?: throw PackageManager.NameNotFoundException(packageName)

	/**
	 * A null list from the sandbox becomes an empty list.
	 */
	override fun getInstalledPackages(flags: Int): List<PackageInfo> = TapSandbox.get().getInstalledPackages(flags) ?: emptyList()

	override fun openApp(context: Context, packageName: String) {
		TapSandbox.get().startApp(packageName)
	}

	/** Installs a base APK and its splits ("base" plus the other entries) into the sandbox. */
	override fun installSplitApks(context: Context, packageName: String, apkPaths: HashMap<String?, String?>) {
		installing.add(packageName)
		GameInstallNotifier.notifyInstallBegin(packageName, true)
		val apks = HashMap<String, String?>()
		// Null keys are dropped while copying, because InstallApkTask finds the base by the key
		// "base". Null paths are kept and skipped there.
		apkPaths.forEach { (key, value) -> if (key != null) apks[key] = value }
		// The install runs on a new plain thread, so the listener fires on that thread and hands
		// off to scope to notify.
		Thread(InstallApkTask(apks, object : TapSandbox.InstallListener {
			override fun onSuccess(apkPath: String?, installedPackageName: String?) {
				installing.remove(packageName)
				// Notifies with the requested package name, not the one the install reported.
				scope.launch { InstallSplitSuccessCoroutine(packageName).run() }
			}

			override fun onFailure(apkPath: String?, errCode: Int) {
				installing.remove(packageName)
				scope.launch { InstallSplitFailureCoroutine(packageName, errCode).run() }
			}
		})).start()
	}

	/**
	 * take returns the whole list when limit is at least its size; a negative limit makes take
	 * throw IllegalArgumentException.
	 */
	override fun listAppInfos(limit: Int): List<ApplicationInfo> =
		(TapSandbox.get().getInstalledApplications(0) ?: emptyList()).take(limit)

	/**
	 * Installs the "base" entry first, then every other entry in HashMap iteration order, stopping
	 * at the first nonzero status. It calls the listener exactly once, on the thread running it,
	 * and removes "base" from the map it was given.
	 */
	class InstallApkTask(
		private val mApks: MutableMap<String, String?>,
		private val mInstallListener: TapSandbox.InstallListener
	) : Runnable {

		override fun run() {
			try {
				// With no "base" entry nothing is installed, and the failure carries a null path
				// and code -1.
				val baseApk = mApks.remove("base") ?: run {
					mInstallListener.onFailure(null, -1)
					return
				}
				// Install base apk
				var result: VAppInstallerResult = VirtualCore.get().installPackage(
					Uri.fromFile(File(baseApk)),
					VAppInstallerParams(2)
				)

				// A nonzero status stops before any extra is installed and is passed on as the error
				// code.
				if (result.status != 0) {
					mInstallListener.onFailure(baseApk, result.status)
					return
				}

				// Install extra app
				val entries = mApks.entries
				// Entries with a null path are skipped; extras follow HashMap order, so they
				// install in no fixed order.
				for ((_, value) in entries) {
					value?.let {
						result = VirtualCore.get().installPackage(
							Uri.fromFile(File(it)),
							VAppInstallerParams(2)
						)
						if (result.status != 0) {
							mInstallListener.onFailure(it, result.status)
							return
						}
					}
				}
				// The package name comes from the last install that ran, which is the base's result when no extra
				// has a path.
				mInstallListener.onSuccess(baseApk, result.packageName)
			} catch (e: Exception) {
				e.printStackTrace()
				// Any exception thrown in the try block ends as onFailure with a null path and
				// code -1.
				mInstallListener.onFailure(null, -1)
			}

		}
	}

	/**
	 * Runs the sandbox uninstall off the main thread and announces removal only when the call
	 * returned true. A thrown error counts as false, so a failed uninstall sends no further
	 * notification.
	 */
	private inner class UninstallPackageCoroutine(private val pkg: String) {
		inner class UninstallCoroutine(private val pkg: String) {
			fun run(): Boolean {
				return try {
					TapSandbox.get().uninstall(pkg)
				} catch (ex: Throwable) {
					false
				}
			}
		}

		suspend fun run() {
			// withContext moves the blocking uninstall to Dispatchers.Default, then resumes on
			// scope's main dispatcher to notify.
			val success = withContext(Dispatchers.Default) {
				UninstallCoroutine(pkg).run()
			}
			if (success)
				notifyInstallComplete(pkg)
		}
	}

	private inner class InstallSuccessCoroutine(private val pkg: String) {
		fun run() {
			notifyInstallSucceeded(pkg)
		}
	}

	/**
	 * Both success wrappers call the same notifier; they differ only in where the caller takes the
	 * package name from.
	 */
	private inner class InstallSplitSuccessCoroutine (private val pkg: String) {
		fun run() {
			notifyInstallSucceeded(pkg)
		}
	}

	private inner class InstallSplitFailureCoroutine(private val pkg: String, private val errorCode: Int) {
		fun run() {
			notifyInstallFailed(pkg, errorCode)
		}
	}

	internal fun notifyInstallSucceeded(pkg: String) {
		GameInstallNotifier.notifyInstalled(pkg, true)
	}

	internal fun notifyInstallFailed(pkg: String, errorCode: Int) {
		GameInstallNotifier.notifyInstallFailed(pkg, true)
	}

	/**
	 * Reports the package as uninstalled; the only caller is UninstallPackageCoroutine, after a
	 * successful uninstall.
	 */
	internal fun notifyInstallComplete(pkg: String) {
		GameInstallNotifier.notifyUninstalled(pkg, true)
	}

}
