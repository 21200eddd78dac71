/*
 * Records diagnostics for each rocket session in the BriroRex database and exports them to a text
 * file. refreshRocketId starts a session keyed by elapsed realtime. addLog then appends
 * timestamped entries to that session's RocketLogDbBean on one background thread, and managerLog
 * caps how many sessions are stored at OnLine level. getOnlineLog reads the records back through a
 * content URI and writes the newest ones, each followed by its native log, into a timestamped
 * file. It then hands the file's path to a callback on the main thread. Until refreshRocketId has
 * run, addLog stores nothing.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogDbBean
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object RocketLog {
    /**
     * Resolved once, when the object is first used, so BriroRex.config must be set before then.
     */
    private val logDir = "${BriroRex.config?.noBackupFilesDir?.absolutePath}/log"

    /**
     * Session key, set from SystemClock.elapsedRealtime() in refreshRocketId and used as the
     * database record id; 0 means no session has begun, and addLog then returns at once.
     */
    private var rocketId: Long = 0L
    /**
     * Wall-clock start of the current session, stored as rocketTime and used by getOnlineLog to
     * put the newest sessions first.
     */
    private var rocketTime: Long = 0L

    /**
     * One worker thread runs every queued database task in submission order, so addLog's read,
     * delete and re-add of a record never interleave with another addLog or with managerLog.
     */
    private val singleThreadExecutor = Executors.newSingleThreadExecutor()

    private var gameId: Long = 0L

    /**
     * Acts only at OnLine level: when the stored count reaches maxLogCount (3 without config), it
     * deletes the last record returned by all(), one per call. Example: 3 stored, refresh queues a
     * 4th, this sees 4 ≥ 3 and deletes one, leaving 3.
     */
    private fun managerLog() {
        if (BriroRex.config?.logLevel != BoosterLogLevel.OnLine) return
        singleThreadExecutor.execute {
            try {
                // Below Lollipop nothing is trimmed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    var all = BriroRexDatabase.logDao.all()
                    if (all.size >= (BriroRex.config?.maxLogCount ?: 3)) {
                        all.lastOrNull()?.let {
                            BriroRexDatabase.logDao.delete(it.id)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun getRocketId(): Long {
        return rocketId
    }

    /**
     * rocketId and rocketTime are set before addLog so the start message is not dropped.
     * managerLog is queued after that message's write, so the count it checks includes the new
     * session.
     */
    fun refreshRocketId(gameId: Long) {
        this@RocketLog.gameId = gameId
        this.rocketId = SystemClock.elapsedRealtime()
        this.rocketTime = System.currentTimeMillis()
        addLog("Rocket start. gameId=$gameId")
        managerLog()
    }

    /**
     * Messages go to BoosterLogger only below OnLine level, while the stored entry is written at
     * every level except None. success and disconnect are saved as 1 or 0, and a null argument
     * leaves the stored value unchanged.
     */
    fun addLog(log: String? = null, error: Throwable? = null, success: Boolean? = null, disconnect: Boolean? = null) {
        if (rocketId == 0L) return
        if (BriroRex.config?.logLevel == BoosterLogLevel.None) return
        if (BriroRex.config?.logLevel != BoosterLogLevel.OnLine) {
            BoosterLogger.d("${rocketId}：$log")
        }
        // Copied now because the task runs later; a refreshRocketId in between must not move this
        // entry into the next session.
        val sessionId = rocketId
        val sessionTime = rocketTime
        val sessionGameId = gameId
        singleThreadExecutor.execute {
            try {
                // A record is updated by deleting the stored row and adding the changed copy. With
                // no row yet, a new bean is built from the captured session values.
                val record = BriroRexDatabase.logDao.get(sessionId)
                var dbBean = if (record != null) {
                    BriroRexDatabase.logDao.delete(sessionId)
                    record
                } else {
                    RocketLogDbBean(sessionId, sessionTime, sessionGameId.toString())
                }
                if (dbBean.gameId == "0") {
                    dbBean.gameId = dbBean.gameId.toString()
                }
                val list = dbBean.logs.toMutableList()
                // The full stack trace is kept as text in the entry; it is null when no error was
                // passed.
                val stackTrace = if (error == null) null else {
                    val writer = StringWriter()
                    error.printStackTrace(PrintWriter(writer))
                    writer.toString()
                }
                // A null message is stored as an empty string.
                val bean = RocketLogBean(System.currentTimeMillis(), log ?: "", stackTrace)
                list.add(bean)
                dbBean.logs = list
                success?.let { dbBean.success = if (it) 1 else 0 }
                disconnect?.let { dbBean.disconnect = if (it) 1 else 0 }
                error?.printStackTrace()
                BriroRexDatabase.logDao.add(dbBean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the database directly on the calling thread, unlike the queued writes in addLog.
     */
    fun getAllLogs(): List<RocketLogDbBean> {
        return BriroRexDatabase.logDao.all()
    }

    /**
     * Works on the IO dispatcher and gives callBack the file's absolute path. The path is null
     * when config or its application is missing, or when the log directory cannot be created.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getOnlineLog(callBack: (String?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val path = BriroRex.config?.application?.run {
                val contentResolver: ContentResolver = this.contentResolver
                // Logs are read back through RocketLogProvider
                val query = contentResolver.query(Uri.parse("content://${applicationInfo.packageName}/log"),
                    null, null, null, null)
                val list = mutableListOf<RocketLogDbBean>()
                query?.run {
                    while (this.moveToNext()) {
                        // Columns are read by position: 0 id, 1 rocketTime, 2 gameId, 3 success, 4
                        // disconnect, 5 logs as JSON. They must match the cursor from
                        // logDao.queryAll.
                        val id = this.getLong(0)
                        val time = this.getLong(1)
                        val game = this.getString(2)
                        val success = this.getInt(3)
                        val disconnect = this.getInt(4)
                        val logs = if (this.isNull(5)) null else this.getString(5)
                        // Missing or unparsable log JSON yields an empty entry list instead of
                        // failing the export.
                        val rocketLogBeans = if (logs == null) emptyList<RocketLogBean>() else {
                            try {
                                GsonUtils.fromJson<List<RocketLogBean>>(logs, object : TypeToken<List<RocketLogBean>>() {}.type) ?: emptyList<RocketLogBean>()
                            } catch (e: Exception) {
                                emptyList<RocketLogBean>()
                            }
                        }
                        list.add(
                            RocketLogDbBean(
                                id = id,
                                rocketTime = time,
                                gameId = game,
                                success = success,
                                disconnect = disconnect,
                                logs = rocketLogBeans
                            )
                        )
                    }
                }
                query?.close()
                // Newest first, so the take below keeps the latest maxLogCount sessions; with five
                // stored and the default 3, only the three most recent are written.
                if (list.size > 1) {
                    list.sortByDescending {
                        it.rocketTime
                    }
                }
                val slice = list.take(BriroRex.config?.maxLogCount ?: 3)
                if (BoosterUtils.createOrExistsDir(File(logDir))) {
                    val calendar = Calendar.getInstance()
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    val second = calendar.get(Calendar.SECOND)
                    // The name comes from local time to the second. Calendar.MONTH counts from 0,
                    // so a file written in March carries 2 in that place.
                    val fileName = "${year}_${month}_${day}_${hour}_${minute}_${second}.log"
                    val logFile = File(logDir, fileName)
                    // A file from the same second is replaced, not appended to.
                    if (logFile.exists()) logFile.delete()
                    logFile.createNewFile()
                    slice.forEach {
                        // Each session gets a header with gameId and rocketTime, then its record
                        // as JSON indented by 4 spaces. A second header follows, with the native
                        // log file for the same id appended if it exists.
                        logFile.appendText("#####################${it.gameId}-${it.rocketTime}-Booster###########################")
                        logFile.appendText("\n")
                        val json = GsonUtils.toJson(it)
                        val formatJson = JSONObject(json).toString(4).toString()
                        logFile.appendText(formatJson)
                        logFile.appendText("\n")
                        logFile.appendText("#####################${it.gameId}-${it.rocketTime}-Native############################")
                        NativeLogManager.getNativeLogFile(it.id)?.let {
                            if (File(it).exists()) {
                                logFile.appendText(File(it).readText())
                            }
                        }
                        logFile.appendText("\n")
                    }
                    logFile.absolutePath
                } else null
            }
            // callBack always runs on the main thread, even when path is null.
            launch(Dispatchers.Main) {
                callBack(path)
            }
        }
    }

    fun logD(log: String) {
        BoosterLogger.d(log)
    }

    /**
     * The stack trace is printed unless logging is None; the message reaches BoosterLogger.e at
     * every level.
     */
    fun logE(log: String, e: Throwable? = null) {
        if (BriroRex.config?.logLevel != BoosterLogLevel.None) {
            e?.printStackTrace()
        }
        BoosterLogger.e(log)
    }
}
