/*
 * Gates an APK download behind Android's install-unknown-apps permission when the task carries OBB
 * files. checkAndInstall derives the OBB flag from the task's file list and hands it to
 * requestInstallPermission. On API 30 and above with an Activity, that method either proceeds,
 * shows a dialog leading to the settings screen, or defers to isObbDirUnwritable, which relaunches
 * the app when the OBB root cannot be written.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import app.download.DownloadDetailTask
import com.zenlelix.rocket.commonlibrary.extension.getAppLabel
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.tap.common.R
import java.io.File

object InstallPermissionHelper {
    // Returns true when the OBB root directory (the app's OBB path without its package name) cannot be written to
    @RequiresApi(26)
    private fun isObbDirUnwritable(activity: Activity, shouldVerification: Boolean): Boolean = try {
        // Short-circuits to false unless verification is requested and the permission is already
        // granted, so the directory probe runs only after both hold.
        shouldVerification && activity.packageManager.canRequestPackageInstalls() && run {
            var mobbDirPath = activity.obbDir.path
            when {
                mobbDirPath.contains(activity.packageName) -> {
                    // Stripping the package name turns a path like
                    // /storage/emulated/0/Android/obb/com.app into
                    // /storage/emulated/0/Android/obb/, the shared OBB root whose writability is
                    // tested.
                    mobbDirPath = mobbDirPath.replace(activity.packageName, "")
                }

                mobbDirPath.contains("${activity.packageName}/") -> {
                    mobbDirPath = mobbDirPath.replace("${activity.packageName}/", "")
                }
            }
            (!File(mobbDirPath).canWrite()).also { unwritable ->
                if (unwritable) com.blankj.utilcode.util.AppUtils.relaunchApp(true)
            }
        }
    } catch (e: Throwable) {
        // Any failure while reading or probing the directory counts as writable, so the caller
        // goes on to download.
        false
    }

    fun checkAndInstall(context: Context?, apkInfo: DownloadDetailTask, download: () -> Unit, cancelUnit: () -> Unit) {
        // True only when the OBB file list is non-null and not empty; a null list counts as no
        // OBB.
        val isContainObb = apkInfo.fileItems?.let {
            it.isNotEmpty()
        }?:false
        // The OBB flag becomes shouldVerification, so tasks without OBB files skip every
        // permission and directory check.
        requestInstallPermission(
            context = context,
            shouldVerification = isContainObb,
            cancelUnit = download,
            download = cancelUnit
        )
    }

    fun requestInstallPermission(
        context: Context?,
        shouldVerification: Boolean,
        cancelUnit: () -> Unit = {},
        download: () -> Unit
    ) {
        val activity = context as? Activity
        // Non-Activity contexts, API 29 and below, and tasks without OBB files all download at
        // once with no check.
        if (activity != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && shouldVerification) {
            if (activity.packageManager.canRequestPackageInstalls()) {
                // When the directory is unwritable, the helper has already triggered an app
                // relaunch, so download is not called here.
                if(!isObbDirUnwritable(activity, shouldVerification)) {
                    download()
                }
            } else {
                val title: String = activity.getString(R.string.tap_booster_installer_request_permissions)
                val content: String =
                    activity.getString(R.string.tap_booster_installer_install_permission_tips, activity.getAppLabel())
                val triggerLabel = activity.getString(R.string.tap_booster_installer_to_authorize)
                val cancelLabel = activity.getString(R.string.boost_exit_dialog_forbidden)
                // Without the permission, no download starts on this path. Confirming only tries
                // to open the system settings screen for this package, and any failure to start it
                // is swallowed. Cancelling runs cancelUnit.
                DialogFactory.showButtonsDialog(
                    activity, title, content, triggerLabel, cancelLabel,
                    onConfirm = {
                        runCatching {
                            // 7628 is the request code for the unknown-sources settings screen
                            activity.startActivityForResult(
                                Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:${activity.packageName}")
                                ), 7628
                            )
                        }
                    },
                    cancel = cancelUnit
                )
            }
        } else {
            download()
        }
    }
}
