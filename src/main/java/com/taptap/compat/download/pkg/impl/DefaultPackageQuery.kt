/*
 * Implements PackageQuery through the context's PackageManager and turns every failure into a null
 * result.
 */
package com.taptap.compat.download.pkg.impl

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.taptap.compat.download.pkg.PackageQuery

class DefaultPackageQuery : PackageQuery {
    override fun getPackageInfo(
        context: Context?,
        packageName: String?,
        flags: Int,
    ): PackageInfo? =
        try {
            // A null context or package manager yields null, a null name is passed as an empty
            // string, and any throwable is caught, so NameNotFoundException never reaches the
            // caller.
            context?.packageManager?.getPackageInfo(packageName ?: "", flags)
        } catch (t: Throwable) {
            null
        }

    override fun getApplicationInfo(
        context: Context?,
        packageName: String?,
        flags: Int,
    ): ApplicationInfo? =
        try {
            context?.packageManager?.getApplicationInfo(packageName ?: "", flags)
        } catch (t: Throwable) {
            null
        }
}
