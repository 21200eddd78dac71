/*
 * Buffers formatted log text for one request and appends it, on a single background thread, to a
 * file named after the request ID inside the booster log directory. log formats each entry, echoes
 * it to Logcat through BoosterLogger, queues it in logCache and then calls writeLog2File.
 * writeLog2File queues at most one drain task at a time, guarded by isSaving. That task locks the
 * file, empties the queue oldest first, and schedules itself again if entries arrived after it
 * finished.
 */
package com.zenlelix.rocket.brirorex.log

import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import java.io.File
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class BoosterLogCache(private val requestId: Long) {

    private val logCache = CopyOnWriteArrayList<String>()

    private val logThreadExecutor = Executors.newSingleThreadExecutor()

    /**
     * True while a drain task is queued or runs, so further log calls skip queueing another.
     */
    @Volatile
    private var isSaving = false

    /**
     * Resolved once. If the directory or file cannot be created it stays null for this instance,
     * so each drain does nothing and entries remain in logCache.
     */
    private val logfile by lazy {
        val dir = File(BoosterLogManager.getBoosterLogDir())
        if (BoosterUtils.createOrExistsDir(dir)) {
            val file = File(dir, "$requestId.log")
            if (BoosterUtils.createOrExistsFile(file)) {
                file
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Synchronized so the isSaving check and set happen together when several threads call log.
     * The re-schedule from the executor thread also passes through here.
     */
    @Synchronized
    private fun writeLog2File() {
        if (logCache.isNotEmpty() && !isSaving) {
            isSaving = true
            logThreadExecutor.execute {
                var lock: FileLock? = null
                var channel: FileChannel? = null
                var isDrained = false
                try {
                    isSaving = true
                    val logfile = this.logfile
                    if (logfile != null) {
                        channel = RandomAccessFile(logfile, "rw").channel
                        // Blocks until an exclusive lock on the whole file is held, and keeps it
                        // for the full drain. appendText writes through its own stream, not
                        // through this channel.
                        lock = channel.lock()
                        while (logCache.isNotEmpty()) {
                            // firstOrNull is null only if the list emptied between the two checks.
                            // In that case continue re-tests the loop condition and exits.
                            val log = logCache.firstOrNull() ?: continue
                            logCache.remove(log)
                            logfile.appendText(log)
                        }
                        isDrained = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    lock?.release()
                    channel?.close()
                }
                // Cleared before the re-check so the recursive call below is allowed to queue a
                // new task.
                isSaving = false
                // Only after a full drain: a missing file or a failed write would otherwise loop.
                if (isDrained && logCache.isNotEmpty()) {
                    writeLog2File()
                }
            }
        }
    }

    /**
     * With showTime, an entry reads as the formatted time, a newline, the message, a newline and
     * then any stack trace text.
     */
    fun log(log: String, exception: Throwable? = null, showTime: Boolean = true) {
        // 文件log
        val msg = StringBuilder().apply {
            if (showTime) {
                append("${BoosterLogManager.logTimeFormat.format(Date(System.currentTimeMillis()))}\n")
            }
            append(log)
            append("\n")
            exception?.let {
                val stringWriter = StringWriter()
                it.printStackTrace(PrintWriter(stringWriter))
                append("${stringWriter}\n")
            }
        }
        // Logcat
        exception?.let { BoosterLogger.e(log, exception) }
            ?: BoosterLogger.i(log)
        logCache.add(msg.toString())

        // 写日志到文件
        writeLog2File()
    }

}
