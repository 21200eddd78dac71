/*
 * Finds the process name in this order: the running process whose pid matches, then
 * Application.getProcessName on API 28 and up, then the package name. isMainProcess compares that
 * name with the package name.
 */
package com.zenlelix.rocket.base.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

private var cachedProcessName: String? = null

/**
 * With [useCache] the name found first is kept for the life of the process.
 */
fun getProcessName(context: Context, useCache: Boolean = true): String {
    if (useCache) cachedProcessName?.let { return it }
    val pid = Process.myPid()
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val name = manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        ?: (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
        ?: context.packageName
    // Stored even when useCache is false, so a later cached call returns the newest lookup.
    cachedProcessName = name
    return name
}

fun isMainProcess(context: Context, useCache: Boolean = true): Boolean =
    getProcessName(context, useCache) == context.packageName
