/*
 * Installs an app made of split APKs into the VirtualCore sandbox and reports the result to a
 * TapSandbox install listener. The map's "base" entry is installed first. Each other non-null path
 * is installed after it, and the first non-zero b stops the work with onFailure.
 */
package com.zenlelix.rocket.service.game.tapbox

import android.net.Uri
import com.taptap.sandbox.client.core.VirtualCore
import com.taptap.sandbox.remote.VAppInstallerParams
import com.tds.sandbox.TapSandbox
import java.io.File

class SplitInstallRunnable(
    private val apkPaths: MutableMap<String, String?>,
    private val listener: TapSandbox.InstallListener
) : Runnable {

    override fun run() {
        try {
            // Removing "base" keeps the loop below from installing it twice, but it also changes
            // the caller's map.
            val basePath = apkPaths.remove("base")
            if (basePath == null) {
                listener.onFailure(null, -1)
            } else {
                // the base apk goes first, the remaining splits follow only if it installed
                var params = VAppInstallerParams(2)
                var installResult = VirtualCore.get().installPackage(Uri.fromFile(File(basePath)), params)
                if (installResult.b != 0) {
                    listener.onFailure(basePath, installResult.b)
                } else {
                    // The order of the splits comes from the map's own iteration order.
                    for (entry in apkPaths.entries) {
                        entry.value?.let {
                            params = VAppInstallerParams(2)
                            installResult = VirtualCore.get().installPackage(Uri.fromFile(File(it)), params)
                            if (installResult.b != 0) {
                                listener.onFailure(it, installResult.b)
                                return
                            }
                        }
                    }
                    // The value a comes from the last install call, which is the last split
                    // installed, or the base when no split was installed.
                    listener.onSuccess(basePath, installResult.a)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is reported like a missing base, with a null path and -1.
            listener.onFailure(null, -1)
        }
    }
}
