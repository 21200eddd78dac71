/*
 * Looks up package and application info through the Context's PackageManager and turns a null
 * context or any thrown error into null.
 */
package com.taptap.compat.download.query.impl

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.taptap.compat.download.query.PackageQuery

/**
 * 查询失败时返回 null
 */
class PackageQueryImpl : PackageQuery {
    override fun getPackageInfo(
        context: Context?,
        packageName: String?,
        flags: Int
    ): PackageInfo? {
        // Catching Throwable covers NameNotFoundException for packages that are not installed, as
        // well as any other error, so callers only ever see null.
        return try {
            context?.packageManager?.getPackageInfo(packageName ?: "", flags)
        } catch (e: Throwable) {
            null
        }
    }

    override fun getApplicationInfo(
        context: Context?,
        packageName: String?,
        flags: Int
    ): ApplicationInfo? {
        return try {
            context?.packageManager?.getApplicationInfo(packageName ?: "", flags)
        } catch (e: Throwable) {
            null
        }
    }
}
