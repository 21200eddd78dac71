/*
 * Looks up package and application info for a package name and PackageManager flags;
 * implementations may throw NameNotFoundException or return null.
 */
package com.taptap.compat.download.pkg

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

interface PackageQuery {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(
        context: Context?,
        packageName: String?,
        flags: Int,
    ): PackageInfo?

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(
        context: Context?,
        packageName: String?,
        flags: Int,
    ): ApplicationInfo?
}
