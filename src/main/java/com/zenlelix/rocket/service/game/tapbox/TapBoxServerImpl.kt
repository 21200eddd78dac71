package com.zenlelix.rocket.service.game.tapbox

import android.net.Uri
import com.taptap.sandbox.client.core.VirtualCore
import com.taptap.sandbox.remote.VAppInstallerParams
import com.taptap.sandbox.remote.VAppInstallerResult
import com.tds.sandbox.TapSandbox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class TapBoxServerImpl {

	/**
	 * Installs the "base" path first, then every other non-null path, and reports only through the
	 * listener, never by throwing.
	 */
	class InstallApkTask(
		private val mApks: MutableMap<String, String?>,
		private val mInstallListener: TapSandbox.InstallListener
	) : Runnable {

		override fun run() {
			try {
				// remove() drops the base from the map so the loop below walks only the extras; a
				// missing or null base fails with a null path and code -1.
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
				for ((_, value) in entries) {
					value?.let {
						result = VirtualCore.get().installPackage(
							Uri.fromFile(File(it)),
							VAppInstallerParams(2)
						)
					}
				}
				// The package name comes from the last install that ran, which is the base's result when no extra
				// has a path.
				mInstallListener.onSuccess(baseApk, result.packageName)
			} catch (e: Exception) {
				e.printStackTrace()
				mInstallListener.onFailure(null, -1)
			}

		}
	}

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

		/**
		 * The uninstall runs on Dispatchers.Default; false or a thrown error sends no
		 * notification.
		 */
		suspend fun run() {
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

	private fun notifyInstallSucceeded(pkg: String) {

	}

	private fun notifyInstallFailed(pkg: String, errorCode: Int) {

	}

	private fun notifyInstallComplete(pkg: String) {

	}

}
