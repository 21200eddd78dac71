/*
 * Context helpers for dp, colors and version info, with plain-function twins that take the context
 * as an argument. @JvmName is needed where an extension and a plain function share a name and
 * parameters, since both compile to the same JVM signature.
 */
package com.zenlelix.rocket.base.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat

/**
 * Rounds to the nearest pixel, so small non-zero values never vanish.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun getColor(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

/**
 * A null versionName becomes an empty string.
 */
fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

@JvmName("getVersionNameOf")
fun getVersionName(context: Context): String = context.getVersionName()

fun getVersionCode(context: Context): Long =
    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
