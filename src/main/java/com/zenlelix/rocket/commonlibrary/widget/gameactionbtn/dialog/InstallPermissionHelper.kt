/*
 * Gates a download behind Android's install-unknown-apps permission and a writable shared OBB
 * directory, but only when the package carries OBB files. checkObbAndDownload works out whether
 * OBB is needed and passes that to checkInstallPermission. That method then either runs download
 * at once, stops without a word, or shows a dialog that opens the system settings screen. Nothing
 * here runs download again after that dialog.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import apk.ApkInfo
import com.blankj.utilcode.util.d_2
import com.zenlelix.rocket.commonlibrary.extension.getAppLabel
import com.zenlelix.rocket.commonlibrary.view.CommonDialog
import com.zenlelix.rocket.tap.common.R
import java.io.File

internal object InstallPermissionHelper {

    fun checkObbAndDownload(context: Context?, apkInfo: ApkInfo, download: () -> Unit) {
        // OBB counts as needed only when obbTasks is non-null and obbFiles has at least one entry.
        // For example, null obbTasks with two files still gives false, so the download runs
        // directly.
        val needObb = apkInfo.obbTasks != null &&
                apkInfo.obbFiles.isNotEmpty()
        checkInstallPermission(context, needObb, download)
    }

    fun checkInstallPermission(context: Context?, needObb: Boolean, download: () -> Unit) {
        val top = context as? Activity
        // With no Activity, on API 29 or lower, or with no OBB, the download runs immediately and
        // no permission check happens.
        if (top == null || Build.VERSION.SDK_INT <= 29 || !needObb) {
            download.invoke()
            return
        }
        if (top.packageManager.canRequestPackageInstalls()) {
            // If the shared OBB directory is blocked, the method returns without downloading and
            // without telling the caller.
            if (isObbDirBlocked(top, needObb)) {
                return
            }
            download.invoke()
        } else {
            // The permission is missing here, so the confirm button opens this package's settings
            // page. The download is not started on this path.
            CommonDialog.showConfirmDialog(
                context = top,
                title = top.getString(R.string.tap_booster_installer_request_permissions),
                msg = top.getString(R.string.tap_booster_installer_install_permission_tips, top.getAppLabel()),
                btn = top.getString(R.string.tap_booster_installer_to_authorize),
                cancelBtn = top.getString(R.string.boost_exit_dialog_forbidden),
                clickListener = {
                    try {
                        // Request code 7628 comes back to the activity's onActivityResult. Any
                        // exception thrown while launching the screen is swallowed.
                        top.startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:${top.packageName}")
                            ), 7628
                        )
                    } catch (e: Throwable) {
                    }
                }
            )
        }
    }

    /**
     * needObb and the permission are checked again here, so the method returns false if either
     * fails. Any exception also gives false.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun isObbDirBlocked(activity: Activity, needObb: Boolean): Boolean {
        try {
            if (needObb && activity.packageManager.canRequestPackageInstalls()) {
                // Strip the app's own segment to test the shared OBB directory
                var dirPath = activity.obbDir.path
                if (dirPath.contains(activity.packageName)) {
                    // Every occurrence of the package name is removed. For example, a path ending
                    // in /Android/obb/<pkg> becomes /Android/obb/.
                    dirPath = dirPath.replace(activity.packageName, "")
                } else if (dirPath.contains("${activity.packageName}/")) {
                    dirPath = dirPath.replace("${activity.packageName}/", "")
                }
                val dir = File(dirPath)
                // A directory that cannot be written counts as blocked. d_2.o(true) is called
                // before true is returned.
                if (!dir.canWrite()) {
                    d_2.o(true)
                    return true
                }
            }
        } catch (e: Throwable) { }
        return false
    }
}
