/*
 * Lists the files in the app's crashlog directory under internal storage.
 */
package com.zenlelix.rocket.utils

import com.zenlelix.rocket.application.App
import java.io.File

object CrashLogHelper {
    private val crashLogDir = App.INSTANCE.filesDir.absolutePath + "/crashlog";
    fun listCrashLogs(): List<File> {
        return File(crashLogDir).let {
            if (it.exists()) {
                // A null listing also yields an empty list.
                it.listFiles()?.toList() ?: emptyList()
            } else
                emptyList()
        }
    }
}
