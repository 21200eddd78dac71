/*
 * Contract for looking up a package's PackageInfo or ApplicationInfo by name and flags, with
 * nullable results.
 */
package com.taptap.compat.download.query

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

interface PackageQuery {
    fun getPackageInfo(context: Context?, packageName: String?, flags: Int): PackageInfo?

    fun getApplicationInfo(context: Context?, packageName: String?, flags: Int): ApplicationInfo?
}
