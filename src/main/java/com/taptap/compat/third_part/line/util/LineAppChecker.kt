/*
 * Reports whether a package is installed by looking up its ApplicationInfo; any lookup failure
 * yields false.
 */
package com.taptap.compat.third_part.line.util

import android.content.Context

fun isInstalled(
    context: Context,
    packageName: String,
): Boolean =
    try {
        context.packageManager.getApplicationInfo(packageName, 0)
        true
    } catch (t: Throwable) {
        false
    }
