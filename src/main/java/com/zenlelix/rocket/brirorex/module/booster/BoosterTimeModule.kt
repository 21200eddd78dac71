/*
 * Tracks how long a boost session has run and summarises its ping quality. start launches a
 * coroutine that ticks once per second: it derives elapsed time from a start timestamp cached in
 * BoosterRepository, reports it through onTimerCallback, adds the tick to a batched upload and
 * samples ping through pingInfoCallback. stop cancels that loop, flushes the pending time with a
 * final upload and clears the cached start. getReport reads the counters the loop fills.
 */
package com.zenlelix.rocket.brirorex.module.booster

import android.os.SystemClock
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketLog
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

object BoosterTimeModule {

    private const val KEY_TIME_START = "key_time_start"
    private var startTime: Long = 0
    var totalTime: Long = 0
        private set
    private var totalTimeBack = 0L

    var pingInfoCallback: (() -> PingInfo?)? = null
    var onTimerCallback: ((Long) -> Unit)? = null
    private var timerJob: Job? = null
    private const val TIME_INTERNAL = 1000L

    private var over50Delay = 0 // 50~100延时
    private var over100Delay = 0 // 100~200延时
    private var over200Delay = 0 // 200~999延时
    private var totalNumber = 0L // 总数
    private var lossNumber = 0L // 丢包数量 delay >= 460视为丢包

    private const val TIME_INTERNAL_UPLOAD = 5 * 60000L
    private var gameBoosterTime = 0L
    private var isUploading = false
    var gameId = 0L

    private val delayArray = arrayListOf<Int>()

    /**
     * Reuses a cached start timestamp so that a restarted timer continues the same session. A
     * missing, unparsable or "0" entry stores the current elapsedRealtime as a fresh start.
     */
    private fun setStartTime() {
        val time = BoosterRepository.getCache(KEY_TIME_START)?.toLongOrNull() ?: 0L
        if (time == 0L) {
            startTime = SystemClock.elapsedRealtime()
            BoosterRepository.addCache(KEY_TIME_START, startTime.toString())
        } else {
            startTime = time
        }
    }

    fun resetStartTime() {
        BoosterRepository.addCache(KEY_TIME_START, "0")
    }

    private fun resetPingRecord() {
        over50Delay = 0
        over100Delay = 0
        over200Delay = 0
        totalNumber = 0
        lossNumber = 0
        delayArray.clear()
    }

    /**
     * Runs once per tick. A sample with all three delay fields null counts toward neither
     * totalNumber nor the loss count.
     */
    internal fun recordPingInfo() {
        val pingInfo = pingInfoCallback?.invoke() ?: return
        if (pingInfo.delayDefault == null && pingInfo.delayWifi == null && pingInfo.delayCellular == null) {
            return
        }

        val delay = pingInfo.getShowDelay()
        totalNumber++
        if (delay >= 460) {
            lossNumber++
        }
        delayArray.add(delay)
        // Collapse the history into its average to keep the list bounded
        if (delayArray.size >= 60) {
            // For example, 60 samples averaging 87 leave [87]. That value then counts as a single
            // sample alongside later ones.
            val averageValue = delayArray.average().toInt()
            delayArray.clear()
            delayArray.add(averageValue)
        }
        // A boundary value matches the first range listed, so 100 goes to over50Delay and 200 to
        // over100Delay. Delays below 50 or above 999 land in no bucket.
        when(delay) {
            in 50..100 -> { over50Delay++ }
            in 100..200 -> { over100Delay++ }
            in 200..999 -> { over200Delay++ }
            else -> {}
        }
    }

    /**
     * Accumulates milliseconds and uploads only once 300000 ms, or 300 one-second ticks, have
     * built up, or when stop forces it. The amount is sent as whole seconds.
     */
    private fun uploadBoosterTime(time: Long, isStop: Boolean = false) {
        gameBoosterTime += time
        if ((gameBoosterTime < TIME_INTERNAL_UPLOAD) && !isStop) {
            return
        }
        // While one request is in flight no second request starts, and ticks keep adding to
        // gameBoosterTime.
        if (isUploading) { return }
        if (gameBoosterTime <= 30) {
            return
        }
        isUploading = true
        GlobalScope.launch(Dispatchers.IO) {
            // Taking a snapshot means ticks that arrive during the request stay in gameBoosterTime
            // after the sent amount is subtracted.
            val sentTime = gameBoosterTime
            var isSent = false
            BoosterRepository.addGameTime(gameId, (sentTime / 1000).toInt())
                .catch {
                    // The unsent time stays in gameBoosterTime and goes with the next upload.
                    isUploading = false
                }
                .collect {
                    isUploading = false
                    isSent = true
                }
            if (isSent) {
                gameBoosterTime -= sentTime
            }
        }
    }

    /**
     * A repeat call while the loop runs does nothing. isSkipReset keeps the ping counters and the
     * upload backlog.
     */
    fun start(isSkipReset: Boolean = false) {
        if (timerJob?.isActive == true) {
            return
        }
        if (!isSkipReset) {
            resetPingRecord()
            setStartTime()
            gameBoosterTime = 0
            isUploading = false
        }
        // stop zeroes startTime, so a skip-reset start still needs a timestamp.
        if (startTime == 0L) {
            setStartTime()
        }
        try {

            timerJob = GlobalScope.launch(Dispatchers.IO) {
                if (!isActive) {
                    return@launch
                }
                delay(1000L)
                while (true) {
                    // Elapsed time comes from the timestamp rather than a tick count, so drift in
                    // delay does not accumulate.
                    totalTime = SystemClock.elapsedRealtime() - startTime
                    totalTimeBack = totalTime
                    onTimerCallback?.invoke(totalTime)
                    uploadBoosterTime(TIME_INTERNAL)
                    recordPingInfo()
                    if (!isActive) { break }
                    delay(TIME_INTERNAL)
                }
            }
        } catch (exception: Exception) {
            start(true)
        }
    }

    fun stop() {
        // Cancelling first keeps a late tick from rewriting the zeroed values. totalTimeBack keeps
        // the last tick's time for the log and for getReport.
        timerJob?.cancel()
        RocketLog.addLog("加速总时长:$totalTimeBack")
        startTime = 0
        totalTime = 0
        uploadBoosterTime(0, true)
        resetStartTime()
    }

    /**
     * With no samples, the average of the empty list is NaN, which toInt turns into 0.
     */
    fun getReport(): BoosterReport {
        return BoosterReport(
            delayArray.average().toInt(),
            if (totalNumber == 0L) 0f else lossNumber.toFloat() / totalNumber,
            over50Delay,
            over100Delay,
            over200Delay,
            totalTimeBack
        )
    }
}
