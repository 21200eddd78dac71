/*
 * Buffers native log lines and appends each one to a file named by its id, inside a nativelog
 * folder in the configured no-backup directory. addNativeLog puts a line in a shared cache and
 * queues a task on a single-thread executor, so file writes run one at a time in submission order.
 * Resolving a file path also starts pruning of old files at OnLine level.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog

import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.utils.BoosterUtils

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Desc：原生日志管理
 */
@Keep
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object NativeLogManager {
    private val singleThreadExecutor = Executors.newSingleThreadExecutor()
    /**
     * Built once, on first use of the object, so config must be set before then.
     */
    private val nativeLogDir = BriroRex.config?.noBackupFilesDir?.absolutePath + "/nativelog"
    private val logCache = CopyOnWriteArrayList<String>()

    /**
     * On an IO coroutine, deletes one least-recently-modified file once the folder holds at least
     * maxLogCount files (3 when unset), so with the default, the third file triggers a delete;
     * errors are ignored.
     */
    private fun managerLogFile() {
        if (BriroRex.config?.logLevel != BoosterLogLevel.OnLine) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val nativeLogDir = File(nativeLogDir)
                if (nativeLogDir.exists()) {
                    val listFiles = nativeLogDir.listFiles()
                    // 日志文件数达到上限时删除最早的一个
                    if ((listFiles?.size ?: 0) >= (BriroRex.config?.maxLogCount ?: 3)) {
                        if (listFiles != null && listFiles.size > 1) {
                            listFiles.sortBy { it.lastModified() }
                        }
                        listFiles?.firstOrNull()?.delete()
                    }
                }
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Runs under the logCache lock from addNativeLog. The queued task takes its line from the
     * cache, and that line is lost if the file can't be created.
     */
    private fun writeLog2File(id: Long) {
        if (logCache.isEmpty()) return
        singleThreadExecutor.execute {
            // Each queued task takes the oldest cached line, which is the one added with it.
            val line = logCache.firstOrNull()?.also { logCache.remove(it) }
            getNativeLogFile(id)?.let {
                val file = File(it)
                if (BoosterUtils.createOrExistsFile(file)) {
                    if (line != null) {
                        file.appendText("$line\n")
                    }
                }
            }
        }

    }

    fun addNativeLog(id: Long, logs: String) {
        if (BriroRex.config?.logLevel != BoosterLogLevel.None) {
            if (BriroRex.config?.logLevel != BoosterLogLevel.OnLine) {
                BoosterLogger.d("Tcl-Native:$logs")
            }
            // Adding and enqueuing under one lock keeps cache order matching task order.
            synchronized(logCache) {
                logCache.add(logs)
                writeLog2File(id)
            }
        }
    }

    /**
     * Returns null if the folder can't be created; otherwise it starts pruning and returns the
     * path for this id.
     */
    fun getNativeLogFile(id: Long): String? {
        return if (BoosterUtils.createOrExistsDir(File(nativeLogDir))) {
            managerLogFile()
            File(nativeLogDir, id.toString()).path
        } else null
    }
}
