package com.zenlelix.rocket.commonlibrary.utils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier

/**
 * Turns the system's package added/removed broadcasts into install events on GameInstallNotifier.
 * The removal half of an update (EXTRA_REPLACING) is not reported as an uninstall.
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val pkgName = intent.data?.schemeSpecificPart ?: return
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> GameInstallNotifier.notifyInstalled(pkgName)
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    GameInstallNotifier.notifyUninstalled(pkgName)
                }
            }
        }
    }
}
