package com.zenlelix.rocket.application

import android.app.Application
import java.io.File

/**
 * Writes each uncaught exception to filesDir/crashlog (the folder CrashLogFiles lists), then hands
 * it on to the handler that was installed before.
 */
object CrashHelper {

    fun initCrash(app: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching {
                val dir = File(app.filesDir, "crashlog").apply { mkdirs() }
                File(dir, "crash_${System.currentTimeMillis()}.log")
                    .writeText("thread: ${thread.name}\n${throwable.stackTraceToString()}")
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
