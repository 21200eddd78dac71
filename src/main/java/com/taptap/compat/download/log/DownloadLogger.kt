/*
 * Logs warnings to Logcat only in debug mode; a null message is logged as empty.
 */
package com.taptap.compat.download.log

import android.util.Log
import com.taptap.compat.download.DownloadManager

object DownloadLogger {
    fun warn(message: String?) {
        if (!DownloadManager.getInstance().getConfig().isDebugMode()) return
        Log.w("Example_Download", message ?: "")
    }
}
