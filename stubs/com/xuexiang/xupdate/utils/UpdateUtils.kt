// Stand-in for XUpdate's com.xuexiang.xupdate.utils.UpdateUtils (not served).
package com.xuexiang.xupdate.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object UpdateUtils {
    @JvmStatic
    fun getVersionCode(context: Context): Int = runCatching {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    }.getOrDefault(-1)
}
