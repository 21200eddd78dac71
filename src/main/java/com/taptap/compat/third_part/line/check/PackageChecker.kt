/*
 * Reports whether a package is installed, treating any lookup failure as not installed.
 */
package com.taptap.compat.third_part.line.check

import android.content.Context

fun isPackageInstalled(context: Context, packageName: String): Boolean {
    return try {
        context.packageManager.getApplicationInfo(packageName, 0)
        true
    } catch (throwable: Throwable) {
        false
    }
}
