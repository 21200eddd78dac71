package com.zenlelix.rocket.application

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import java.io.File

/**
 * Writes each uncaught exception to filesDir/crashlog (the folder CrashLogFiles lists), then hands
 * it on to the handler that was installed before.
 */
object CrashHelper {

    fun initCrash(app: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            write(app, "thread: ${thread.name}", throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }

    /** Records a caught error in the same folder; a null error is ignored. */
    fun captureError(throwable: Throwable?) {
        throwable ?: return
        write(BaseApplication.instance, "caught", throwable)
    }

    private fun write(context: Context, head: String, throwable: Throwable) {
        runCatching {
            val dir = File(context.filesDir, "crashlog").apply { mkdirs() }
            File(dir, System.currentTimeMillis().toString())
                .writeText("$head\n${throwable.stackTraceToString()}")
        }
    }
}
