/*
 * Lists the files in the crashlog folder under the app's internal files directory, and gives an
 * empty list when the folder is missing or listFiles returns null.
 */
package com.zenlelix.rocket.utils

import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File

object CrashLogFiles {

    /**
     * Computed when the object is first used, so BaseApplication.instance must already exist by
     * then.
     */
    private val crashLogDir = BaseApplication.instance.filesDir.absolutePath + "/crashlog"

    fun listCrashLogs(): List<File> {
        val directory = File(crashLogDir)
        return if (directory.exists()) {
            directory.listFiles()?.toList() ?: emptyList()
        } else {
            emptyList()
        }
    }

}
