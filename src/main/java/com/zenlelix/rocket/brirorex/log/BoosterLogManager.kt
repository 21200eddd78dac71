package com.zenlelix.rocket.brirorex.log

import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hub of the engine's logs: one BoosterLogCache (a file `<requestId>.log`) per boost request, and
 * the list of those sessions for the debug log screen.
 */
object BoosterLogManager {

    val logTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    private val caches = ConcurrentHashMap<Long, BoosterLogCache>()

    /** The sessions logged in this process, oldest first. */
    val logList = CopyOnWriteArrayList<BoosterLogBean>()

    fun getBoosterLogDir(): String {
        val dir = BriroRex.config?.application?.filesDir ?: File(System.getProperty("java.io.tmpdir"))
        return File(dir, "booster_log").absolutePath
    }

    fun newLog(requestId: Long, boosterId: Long, boosterType: BoosterType?) {
        logList.add(BoosterLogBean(requestId, boosterId, boosterType?.name))
        // Older sessions than the configured count are dropped with their files.
        val max = BriroRex.config?.maxLogCount ?: 3
        while (logList.size > max) {
            val old = logList.removeAt(0)
            caches.remove(old.requestId)
            getBoosterLog(old.requestId)?.delete()
        }
    }

    fun log(requestId: Long, log: String, exception: Throwable? = null, showTime: Boolean = true) {
        caches.getOrPut(requestId) { BoosterLogCache(requestId) }.log(log, exception, showTime)
    }

    fun getBoosterLog(requestId: Long): File? {
        val file = File(getBoosterLogDir(), "$requestId.log")
        return if (file.exists()) file else null
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getOnlineLog(callBack: (filePath: String) -> Unit) {
        RocketLog.getOnlineLog { path -> path?.let(callBack) }
    }
}
