/*
 * Sends the user to a QQ group. If QQ is installed and a group key exists, the key is opened as a
 * URI. Otherwise, or if starting the activity throws, the group number is copied to the clipboard
 * and an optional toast confirms it. The parameter defaults read the global third-party config at
 * call time.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.global.AppStateStore

class QqCopyHelper {

    companion object {

        /**
         * 检查是否安装了指定包名的应用
         * @param context 上下文
         * @param packageName 包名
         * @return true 表示已安装，false 表示未安装
         */
        fun isAppInstalled(context: Context, packageName: String?): Boolean {
            // Null or empty names return false without querying the package manager.
            if (packageName.isNullOrEmpty()) {
                return false
            }
            val packageManager = context.packageManager
            return try {
                // Flags 0 asks only for basic info. A missing package surfaces as
                // NameNotFoundException, which maps to false.
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * 调起QQ，无法调起时复制qq群到剪贴板
         */
        fun copyAndOpen(
            context: Context,
            qq: String = AppStateStore.globalConfig.value?.thirdPlatformConfig?.qqGroup ?: "",
            qqGroupKey: String? = AppStateStore.globalConfig.value?.thirdPlatformConfig?.qqGroupKey ?: "",
            toastContent: String = ResourceUtils.getString(R.string.toastQQCopySuccess)
        ) {
            // 检查QQ是否已安装，如果已安装且不为空则调起QQ
            if (isAppInstalled(context, "com.tencent.mobileqq") && !qqGroupKey.isNullOrEmpty()) {
                try {
                    // The intent has no action, only the key parsed as data. NEW_TASK lets it
                    // start from a non-activity context.
                    val intent = Intent().apply {
                        data = Uri.parse(qqGroupKey)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // QQ未安装、值为空或调起失败，复制到剪贴板
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.let {
                // The group number is copied even when it is empty, and the clip label is fixed to
                // "qq".
                val clipData = ClipData.newPlainText(
                    "qq",
                    qq
                )
                it.setPrimaryClip(clipData)
                // A blank toastContent copies silently. getString returns "" on failure, which
                // also ends up here.
                if (toastContent.isNotBlank()) {
                    Toast.makeText(context, toastContent, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
