/*
 * Resolves the download folder: the app-specific external Downloads directory when available,
 * otherwise a Download folder in internal storage, created if missing.
 */
package com.zenlelix.rocket.support.download.service

import android.content.Context
import android.os.Environment
import java.io.File

object DownloadDirectory {

    fun getDownloadDir(context: Context): File {
        return (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, "Download")).also {
            it.mkdirs()
        }
    }
}
