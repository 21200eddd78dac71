/*
 * Lists the files in a crashlog folder under the app's private files directory, giving an empty
 * list when the folder is missing or cannot be listed.
 */
package com.zenlelix.rocket.utils

import com.zenlelix.rocket.application.App
import java.io.File

object CrashLogUtils {
    private val crashLogDir: String = App.INSTANCE.filesDir.absolutePath + "/crashlog"
    fun getCrashLogFiles(): List<File> {
        val file = File(crashLogDir)
        if (file.exists()) {
            val files = file.listFiles()
            if (files != null) {
                return files.toList()
            }
        }
        return listOf()
    }
}
