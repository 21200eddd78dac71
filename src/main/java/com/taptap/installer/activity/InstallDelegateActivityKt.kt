/*
 * Storage permission flow for InstallDelegateActivity. installWithPermissionCheck installs at
 * once, shows a rationale, or requests both permissions under request code 0.
 * handlePermissionResult maps the result for that code to install, never-ask-again or denied.
 * proceedOnInstallPermission issues the same request again.
 */
package com.taptap.installer.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val STORAGE_PERMISSIONS = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE"
)

/**
 * 判断权限
 */
internal fun InstallDelegateActivity.installWithPermissionCheck() {
    when {
        // 如果已获取权限
        PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS) -> onInstall()
        // 需要向用户说明权限用途
        PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS) -> onShowRationale()
        // 请求权限
        else -> ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 0)
    }
}

internal fun InstallDelegateActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {

    // Results with any other request code are ignored.
    when (requestCode) {
        0 -> when {
            // 获得授权
            PermissionUtils.verifyPermissions(*grantResults) -> onInstall()
            //拒绝且勾选不再提醒的情况
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS) -> onNeverAskAgain()
            // 不授权
            else -> onPermissionDenied()
        }
    }
}

//继续请求权限
internal fun InstallDelegateActivity.proceedOnInstallPermission() {
    ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 0)
}
