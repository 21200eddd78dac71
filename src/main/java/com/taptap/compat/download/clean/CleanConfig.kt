/*
 * Reads the "auto_clean_useless_file_first" preference through the DownloadManager's context. Both
 * readers return false when no context is available. Their defaults differ: getBoolean defaults to
 * true and readBoolean defaults to false.
 */
package com.taptap.compat.download.clean

import com.taptap.common.net.prefs.PreferenceStore
import com.taptap.compat.download.DownloadManager

// 清理的配置文件

fun isAutoCleanUselessFileFirst(): Boolean {
    return DownloadManager.getInstance().getContext()?.let {
        PreferenceStore.getBoolean(it, "auto_clean_useless_file_first", true)
    } ?: false
}

fun readAutoCleanUselessFileFirst(): Boolean {
    return DownloadManager.getInstance().getContext()?.let {
        PreferenceStore.readBoolean(it, "auto_clean_useless_file_first", false)
    } ?: false
}
