/*
 * Runs a background service that gathers statistics logs, stores the ones that are not real-time,
 * and uploads stored logs in batches. addLog turns a bean into JSON and sends it as a local
 * broadcast, which the running service decodes; until the service registers its receiver, the bean
 * is written straight to the configured storage. The service flushes stored logs when it is
 * created, on a self-rescheduling timer, and when the stored count reaches the batch size, and the
 * uploading flag lets only one batch be in flight. Configured loop tasks run on a shared timer and
 * are tracked by id.
 */
package com.zenlelix.rocket.stasticslog

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.util.JsonUtils
import com.zenlelix.rocket.stasticslog.task.LogTask
import com.zenlelix.rocket.stasticslog.dao.StatisticsLogDao
import com.zenlelix.rocket.stasticslog.upload.LogUploader
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class StatisticsLogService : Service() {

    companion object {
        private const val TAG = "StatisticsLogService"

        private const val KEY_STATISTICS_LOG_BEAN = "key_statistics_log_bean"

        private const val KEY_STATISTICS_LOG_TASK_ID = "key_statistics_log_task_id"

        private const val ACTION_STATISTICS_LOG_NEW_LOG = "action_statistics_log_newlog"

        private const val ACTION_STATISTICS_LOG_STOP = "action_statistics_log_stop"

        private const val ACTION_STATISTICS_LOG_CLEAR_CACHE = "action_statistics_log_clearcache"

        private const val ACTION_STATISTICS_LOG_UPLOAD_CACHE = "action_statistics_log_uploadcache"

        private const val ACTION_STATISTICS_LOG_STOP_LOOP_TASK = "action_statistics_log_stoplooptask"

        private const val ACTION_STATISTICS_LOG_STOP_ALL_LOOP_TASK =
            "action_statistics_log_stopalllooptask"

        private const val ACTION_STATISTICS_LOG_START_LOOP_TASK =
            "action_statistics_log_startlooptask"

        /**
         * Set when the service registers its receiver and reset to null in onDestroy, so
         * dispatchIntent uses it to tell whether a service in this process is listening.
         */
        private var localBroadcastManager: LocalBroadcastManager? = null

        /**
         * Timer callbacks run on the timer's own thread. The main flush task posts its work here,
         * so flushing, rescheduling and the uploading flag are handled on the main thread, where
         * LocalBroadcastManager also delivers the receiver's broadcasts.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * One timer thread, held in the companion, is shared by the main flush task and by every
         * loop task. Timer runs its tasks one after another, so a slow task delays the others.
         */
        private val logTimer = Timer("logTimer")

        /**
         * Exceptions from startService are swallowed, for example when the platform refuses a
         * background start. Logs then keep going straight to storage through dispatchIntent.
         */
        fun start(context: Context) {
            if (StatisticsLogManager.config?.isEnabled == true) {
                Log.e(TAG, "start")
            }
            try {
                context.startService(Intent(context, StatisticsLogService::class.java))
            } catch (ignore: Exception) {
            }
        }

        /**
         * 添加日志。
         *
         * @param bean 日志对象
         */
        fun addLog(bean: StatisticsLogBean?) {
            if (StatisticsLogManager.config?.isEnabled == true) {
                Log.e(TAG, "addLog bean=${JsonUtils.toJson(bean)}")
            }
            // A null bean is still logged above, then dropped here without any broadcast.
            bean ?: return
            val intent = Intent(ACTION_STATISTICS_LOG_NEW_LOG)
            intent.putExtra(KEY_STATISTICS_LOG_BEAN, JsonUtils.toJson(bean))
            dispatchIntent(intent)
        }

        private fun dispatchIntent(intent: Intent) {
            val isEnabled = StatisticsLogManager.config?.isEnabled ?: false
            if (isEnabled) {
                Log.e(
                    TAG,
                    "sendLocalBroadcast process=${Process.myPid()}; mLocalBroadcastManager=$localBroadcastManager"
                )
            }
            // sendBroadcast queues the intent for the main thread, so actionReceiver handles it
            // later, not inside this call.
            if (localBroadcastManager != null) {
                localBroadcastManager?.sendBroadcast(intent)
            } else {
                //没有本地广播时，新日志直接写入存储
                if (intent.action != null) {
                    // With no receiver, only new logs are kept and any other action is dropped.
                    // Malformed JSON or a storage exception is swallowed.
                    if (intent.action == ACTION_STATISTICS_LOG_NEW_LOG) {
                        val json = intent.getStringExtra(KEY_STATISTICS_LOG_BEAN)
                        if (json != null) {
                            try {
                                val bean = JsonUtils.fromJson(json, StatisticsLogBean::class.java) ?: return
                                StatisticsLogManager.config?.storage?.insert(bean)
                            } catch (ignore: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each loop task's id to its scheduled TimerTask. It stays null until initTasks, so map
     * updates made before then do nothing.
     */
    private var taskMap: MutableMap<String, TimerTask>? = null

    private val random = Random()
    /**
     * True from the moment a batch is handed to the uploader until a batch callback clears it.
     * While it is set, uploadStoredLogs returns early.
     */
    private var uploading = false
    /**
     * Taken from the config's maxConcurrency, or 0 without a config. With 0, a log whose
     * failedCount is 0 fails the retry check, since 0 + 1 > 0, and is not stored again.
     */
    private var maxFailCount: Int = 0
    /**
     * The batch size. It is both the most logs one flush queries and the stored count that
     * triggers a flush in saveNewLog.
     */
    private var cacheThreshold: Int = 0

    /**
     * When startDelay is nonzero it is the fixed flush delay. When it is 0, each delay is
     * baseDelay plus a random part below randomRange, and taskDelay holds the delay last chosen.
     */
    private var startDelay: Long = 0
    private var baseDelay: Long = 0
    private var randomRange: Long = 0
    private var taskDelay: Long = 0
    /**
     * Only the most recently scheduled one-shot flush task, kept so that release can cancel it.
     */
    private var mainTask: TimerTask? = null

    private var uploader: LogUploader? = null
    private var storage: StatisticsLogDao? = null

    /**
     * Logs are deleted on batch failure as well as success, and on failure the important and
     * real-time ones are stored again with one more failure counted; either way uploading is
     * cleared so later flushes are not blocked.
     */
    private val batchUploadCallback = object : LogUploader.BatchUploadCallback {
        override fun onSuccess(beanList: List<StatisticsLogBean>) {
            deleteLogs(beanList)
            uploading = false
        }

        override fun onFailure(e: Throwable, beanList: List<StatisticsLogBean>) {
            deleteLogs(beanList)
            beanList.forEach { retryFailedLog(it) }
            uploading = false
        }
    }

    /**
     * Used for real-time logs, which reach the uploader without being stored first. It leaves the
     * uploading flag alone, so single uploads can run while a batch is in flight.
     */
    private val singleUploadCallback = object : LogUploader.UploadCallback {
        override fun onSuccess(bean: StatisticsLogBean) {
            deleteLog(bean)
        }

        override fun onFailure(e: Throwable, bean: StatisticsLogBean) {
            retryFailedLog(bean)
        }
    }

    class LoopTaskRunner(private val task: LogTask) : TimerTask() {
        override fun run() {
            task.execute()
        }
    }

    /**
     * Cancels the timer task stored under taskId and drops its entry. An unknown id, or a map
     * still null before initTasks, changes nothing.
     */
    private fun cancelLoopTask(taskId: String) {
        this.taskMap?.apply {
            for ((key, task) in this) {
                if (key == taskId) {
                    task.cancel()
                }
            }
            this.remove(taskId)
        }
    }

    private fun uploadLog(bean: StatisticsLogBean?) {
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(TAG, "uploadLog bean=$bean , mStatisticsLogUpload=$uploader")
        }
        bean ?: return
        // The result arrives through singleUploadCallback, which deletes the record on success or
        // passes the bean to retryFailedLog on failure.
        uploader?.upload(bean, singleUploadCallback)
    }

    /**
     * 批量上传日志
     */
    private fun uploadBatch(list: List<StatisticsLogBean>) {
        uploader?.uploadBatch(list, batchUploadCallback)
    }

    /**
     * 日志上传失败，对于重要日志和实时日志，如果失败次数加一不超过最大允许失败次数，则更新更新时间并保存
     *
     * @param bean 日志对象
     */
    private fun retryFailedLog(bean: StatisticsLogBean) {
        if (bean.isRealTimeLog || bean.isImportantLog) {
            // Example with maxFailCount 3: failedCount 2 gives 3, which is not above 3, so the log
            // is stored with failedCount 3. On its next failure 3 + 1 = 4 exceeds 3 and the log is
            // dropped.
            if (bean.failedCount + 1 > maxFailCount) {
                // 超过最大失败次数则不再重试
                return
            }
            bean.failedCount += 1
            bean.updateTime = System.currentTimeMillis()
            // Storing the log again lets a later uploadStoredLogs query pick it up for another
            // batch.
            storage?.insert(bean)
        }
    }

    /**
     * 从本地存储取出历史日志并批量上传
     */
    private fun uploadStoredLogs() {
        if (uploading) {
            //如果处于上传状态，直接返回
            return
        }
        // A null storage yields an empty list, so nothing is sent and uploading stays false.
        val list = storage?.queryLimit(cacheThreshold) ?: emptyList()
        if (list.isNotEmpty()) {
            // The flag is set before the call, so a callback that returns synchronously still
            // clears it afterwards.
            uploading = true
            uploadBatch(list)
        }
    }

    /**
     * 删除所有日志记录
     */
    private fun deleteAllLogs() {
        storage?.deleteAll()
    }

    /**
     * 删除已上传的日志记录
     *
     * @param bean 日志
     */
    private fun deleteLog(bean: StatisticsLogBean) {
        storage?.deleteList(listOf(bean))
    }

    /**
     * 删除批量上传过的日志记录
     *
     * @param list 日志列表
     */
    private fun deleteLogs(list: List<StatisticsLogBean>) {
        storage?.deleteList(list)
    }

    /**
     * 注册Action变化监听器
     */
    private fun registerActionReceiver() {
        // Setting the companion reference here is what switches dispatchIntent from writing to
        // storage directly to broadcasting.
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_STATISTICS_LOG_STOP)
        intentFilter.addAction(ACTION_STATISTICS_LOG_NEW_LOG)
        intentFilter.addAction(ACTION_STATISTICS_LOG_CLEAR_CACHE)
        intentFilter.addAction(ACTION_STATISTICS_LOG_UPLOAD_CACHE)
        intentFilter.addAction(ACTION_STATISTICS_LOG_STOP_ALL_LOOP_TASK)
        intentFilter.addAction(ACTION_STATISTICS_LOG_STOP_LOOP_TASK)
        intentFilter.addAction(ACTION_STATISTICS_LOG_START_LOOP_TASK)
        localBroadcastManager?.registerReceiver(actionReceiver, intentFilter)
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(
                TAG,
                "initBroadcast process=${Process.myPid()}; mLocalBroadcastManager=$localBroadcastManager"
            )
        }
    }

    private fun initTasks() {
        // The map must exist before scheduleLoopTasks, because scheduleTask records each task in
        // it. Without the map, the tasks would run but could not be found to cancel.
        taskMap = HashMap()
        scheduleLoopTasks()
    }

    private fun processNewLog(bean: StatisticsLogBean?) {
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(TAG, "processNewLog isRealTimeLog=${bean?.isRealTimeLog}")
        }
        bean ?: return
        // Real-time logs skip storage and go straight to the uploader. All other logs are stored
        // and may trigger a batch.
        if (bean.isRealTimeLog) {
            uploadLog(bean)
        } else {
            saveNewLog(bean)
        }
    }

    /**
     * 保存日志到数据库中。当前本地的数量超过设定值，则触发批量上传
     *
     * @param bean 日志
     */
    private fun saveNewLog(bean: StatisticsLogBean?) {
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(TAG, "saveNewLog bean=$bean , mStatisticsLogStorage=$storage")
        }
        if (bean != null) {
            storage?.insert(bean)
        }

        // Without storage the count defaults to 10, but uploadStoredLogs then finds an empty list
        // and sends nothing. Example: cacheThreshold is 10 and 9 logs are stored; the insert makes
        // 10, 10 >= 10 holds, so up to 10 logs are queried and sent.
        val count = storage?.count() ?: 10L
        if (count >= cacheThreshold) {
            //当前本地的数量超过设定值
            uploadStoredLogs()
        }
    }

    private fun scheduleLoopTasks() {
        // Cancelling first means a restart broadcast replaces the running tasks instead of running
        // each task twice.
        cancelAllLoopTasks()
        val taskList = StatisticsLogManager.config?.loopTasks ?: emptyList()
        taskList.forEach {
            scheduleTask(it)
        }
    }

    /**
     * 安排任务
     *
     * @param task 定时任务
     */
    private fun scheduleTask(task: LogTask) {
        val timerTask = LoopTaskRunner(task)
        try {
            // A delay of 0 runs the task at once, then every timeMillis. A period of 0 or less
            // makes Timer.schedule throw; that is caught, and the task is still put in the map.
            logTimer.schedule(timerTask, 0, task.timeMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        taskMap?.set(task.id(), timerTask)
    }

    private fun startMainTask() {
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(TAG, "startMainTask")
        }
        // Example: with startDelay 0, minFlushIntervalMillis 1200 and maxFlushIntervalMillis 2000,
        // randomRange is 800 and each delay falls in 1200..1999 ms. randomRange must be positive
        // here, because Random.nextInt rejects a bound of 0 or below.
        taskDelay = startDelay
        if (taskDelay == 0L) {
            taskDelay = baseDelay + random.nextInt(randomRange.toInt())
        }
        // Each run posts to the main thread, flushes, then schedules a fresh one-shot task.
        // Flushes therefore form a chain that picks a new delay each time, not a fixed-rate
        // repeat.
        val task = object : TimerTask() {
            override fun run() {
                mainHandler.post {
                    uploadStoredLogs()
                    startMainTask()
                }
            }
        }
        mainTask = task
        try {
            logTimer.schedule(task, taskDelay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelAllLoopTasks() {
        taskMap?.apply {
            //遍历HashMap
            for ((key, task) in this) {
                // Cancelling stops future runs only; a run already executing on the timer thread
                // still finishes.
                task.cancel()
            }
            this.clear()
        }
    }

    /**
     * Reached from the STOP action, onTaskRemoved and onDestroy, so one stop can run it twice.
     * Calling TimerTask.cancel again has no further effect.
     */
    private fun release() {
        uploader?.cancelAll()
        cancelAllLoopTasks()
        mainTask?.cancel()
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action ?: return
            if (StatisticsLogManager.config?.isEnabled == true) {
                Log.e(TAG, "BroadcastReceiver action=${intent.action}")
            }
            when (intent.action) {
                // release runs before stopSelf, so timers and uploads end right away. onDestroy
                // then releases again and unregisters this receiver.
                ACTION_STATISTICS_LOG_STOP -> {
                    release()
                    stopSelf()
                }
                ACTION_STATISTICS_LOG_CLEAR_CACHE -> {
                    deleteAllLogs()
                }
                ACTION_STATISTICS_LOG_UPLOAD_CACHE -> {
                    uploadStoredLogs()
                }
                ACTION_STATISTICS_LOG_STOP_ALL_LOOP_TASK -> {
                    cancelAllLoopTasks()
                }
                ACTION_STATISTICS_LOG_START_LOOP_TASK -> {
                    scheduleLoopTasks()
                }
                ACTION_STATISTICS_LOG_STOP_LOOP_TASK -> {
                    // A stop request without a task id extra is ignored.
                    val taskId = intent.getStringExtra(KEY_STATISTICS_LOG_TASK_ID)
                    if (taskId != null) {
                        cancelLoopTask(taskId)
                    }
                }
                ACTION_STATISTICS_LOG_NEW_LOG -> {
                    val json = intent.getStringExtra(KEY_STATISTICS_LOG_BEAN)
                    if (json != null) {
                        try {
                            // Malformed JSON throws here and the log is dropped silently; a null
                            // result is ignored by processNewLog.
                            val bean = JsonUtils.fromJson(json, StatisticsLogBean::class.java)
                            processNewLog(bean)
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // A bare Binder with no interface, so bound clients get nothing to call; all control goes
        // through local broadcasts.
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        uploader = StatisticsLogManager.config?.uploader
        storage = StatisticsLogManager.config?.storage
        maxFailCount = StatisticsLogManager.config?.maxConcurrency ?: 0
        cacheThreshold = StatisticsLogManager.config?.batchSize ?: 10
        // Without a config startDelay is 2000 and the random range is never set. Only an explicit
        // 0 from the config switches to random delays between the minimum and maximum flush
        // intervals.
        startDelay = StatisticsLogManager.config?.flushIntervalMillis ?: 2000
        if (startDelay == 0L) {
            baseDelay = StatisticsLogManager.config?.minFlushIntervalMillis ?: 1200
            randomRange =
                (StatisticsLogManager.config?.maxFlushIntervalMillis ?: 2000) -
                        (StatisticsLogManager.config?.minFlushIntervalMillis ?: 1200)
        }
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(TAG, "开启打点统计的Service")
        }
        // Order: register the receiver so new addLog calls reach this service, flush what is
        // already stored, start the flush chain, then create the task map and schedule the loop
        // tasks.
        registerActionReceiver()
        uploadStoredLogs()
        startMainTask()
        initTasks()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
        // Clearing the companion reference after unregistering sends later addLog calls back to
        // the direct storage path.
        localBroadcastManager?.unregisterReceiver(actionReceiver)
        localBroadcastManager = null
        if (StatisticsLogManager.config?.isEnabled == true) {
            Log.e(TAG, "onDestroy")
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Runs when the app's task is removed. It releases everything and stops the service, which
        // leads to onDestroy.
        release()
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY: if the system kills the service, it is not recreated until start is
        // called again.
        return START_NOT_STICKY
    }
}
