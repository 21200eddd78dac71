/*
 * Times a boost session with a coroutine that ticks about once a second. Each tick reports the
 * elapsed time through onTimerCallback, may upload game time to BoosterRepository and records one
 * ping sample from pingInfoCallback. The start time is kept in the repository cache, so a nonzero
 * cached value is reused instead of the current clock. start must come before stop. stop cancels
 * the timer, forces a final upload and then clears all session state, including the cache.
 * getReport summarizes the ping samples collected since the last non-self start.
 */
package com.zenlelix.rocket.brirorex.booster.module

import com.zenlelix.rocket.brirorex.bean.BoosterReport
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BoosterTime {

    private var timerJob: Job? = null
    private var startTime: Long = 0
    private var totalTime: Long = 0
    var totalTimeBack: Long = 0
        private set
    /**
     * Uploaded intervals are measured from this mark, which moves forward only after a successful
     * upload.
     */
    private var lastUpdateTime = startTime
    var nodeId: Int? = null

    private var isUploading = false

    var onTimerCallback: ((totolTime: Long) -> Unit)? = null
    var pingInfoCallback: (() -> PingInfo?)? = null

    private val delayArray = mutableListOf<Int>()

    private var over50Delay = 0
    private var over100Delay = 0
    private var over200Delay = 0
    private var totalNumber = 0L
    private var lossNumber = 0L

    private fun recordPingInfo() {
        val pingInfo = pingInfoCallback?.invoke()
        // A tick with no delay value for any network adds nothing, not even to totalNumber.
        if (pingInfo == null || (pingInfo.delayDefault == null && pingInfo.delayWifi == null && pingInfo.delayCellular == null)) {
            return
        }
        val delay = pingInfo.getShowDelay()
        totalNumber++
        if (delay >= 460) {
            lossNumber++
        }
        delayArray.add(delay)
        // For example, 60 samples averaging 80 collapse to [80]. Later averages then weigh that 80
        // as a single sample.
        if (delayArray.size >= 60) {
            //  队列满时以平均延迟替代已记录的数据
            val averageDelay = delayArray.average().toInt()
            delayArray.clear()
            delayArray.add(averageDelay)
        }
        // The ranges overlap at their ends, and the first match wins. So 100 counts in over50Delay
        // and 200 in over100Delay. Values below 50 or above 999 land in no bucket.
        if (delay in 50..100) {
            over50Delay++
        } else if (delay in 100..200) {
            over100Delay++
        } else if (delay in 200..999) {
            over200Delay++
        }
    }

    private fun resetPingRecord() {
        over50Delay = 0
        over100Delay = 0
        over200Delay = 0
        totalNumber = 0L
        lossNumber = 0L
        delayArray.clear()
    }

    private fun setStartTime() {
        //  先检查缓存，若存在且非0，则作为起始值
        val startTimeValue = BoosterRepository.getCache(KEY_TIME_START)?.toLongOrNull() ?: 0L
        // resetStartTime writes "0", so a zero value means no session is running.
        if (startTimeValue == 0L) {
            startTime = System.currentTimeMillis()
            BoosterRepository.addCache(KEY_TIME_START, startTime.toString())
        } else {
            startTime = startTimeValue
        }
        lastUpdateTime = startTime
    }

    private fun uploadBoosterTime(gameId: Long, nodeId: Int, force: Boolean = false) {
        val now = System.currentTimeMillis()
        val boosterTime = now - lastUpdateTime
        // Uploads are skipped when less than TIME_INTERNAL_UPLOAD has passed, unless forced. They
        // are also skipped while another upload is in flight.
        if ((boosterTime < TIME_INTERNAL_UPLOAD && !force) || isUploading) {
            return
        }
        BoosterLogger.d("BoosterTime uploadBoosterTime total=${totalTime / 1000};BoosterTime=${boosterTime / 1000}")
        isUploading = true
        // Intervals of 30 seconds or less are never sent.
        if (boosterTime / 1000 > 30) {
            GlobalScope.launch(Dispatchers.IO) {
                BoosterRepository.addGameTime(gameId, nodeId, boosterTime / 1000)
                    .catch {
                        isUploading = false
                        BoosterLogger.d("BoosterTime uploadBoosterTime 上报失败 time=${boosterTime / 1000}")
                    }.collect {
                        BoosterLogger.d("BoosterTime uploadBoosterTime 上报成功 time=${boosterTime / 1000}")
                        // A failed upload leaves lastUpdateTime unchanged, so its time is included
                        // in the next attempt.
                        lastUpdateTime = now
                        isUploading = false
                    }
            }
        }
    }

    private var request: BoosterRequest? = null

    fun getReport(): BoosterReport {
        // With no samples, the average is NaN, and toInt turns it into 0.
        val ping = delayArray.average().toInt()
        var lossRate = 0F
        if (totalNumber != 0L) {
            // For example, 3 losses in 60 samples give a rate of 0.05.
            lossRate = lossNumber.toFloat() / totalNumber
        }
        return BoosterReport(ping, lossRate, over50Delay, over100Delay, over200Delay, totalTimeBack)
    }

    fun resetStartTime() {
        startTime = 0
        lastUpdateTime = 0
        totalTime = 0
        totalTimeBack = 0
        request = null
        nodeId = null
        BoosterRepository.addCache(KEY_TIME_START, "0")
    }

    fun start(request: BoosterRequest, callFromSelf: Boolean = false) {
        // This prevents a second timer from running alongside one that is still active.
        if (timerJob?.isActive == true) return
        // A self-call keeps the current counters and start time, and continues the existing
        // session.
        if (!callFromSelf) {
            resetPingRecord()
            setStartTime()
            totalTimeBack = 0
            isUploading = false
        }
        if (startTime == 0L) {
            setStartTime()
        }
        try {
            this.request = request
            timerJob = GlobalScope.launch(Dispatchers.IO) {
                if (!isActive) return@launch
                delay(1000)
                while (true) {
                    //  更新已加速的总时长
                    totalTime = System.currentTimeMillis() - startTime
                    // The value stays readable after the timer stops, until resetStartTime clears
                    // it.
                    totalTimeBack = totalTime
                    onTimerCallback?.invoke(totalTime)
                    // nodeId is read on every tick, so a change takes effect at the next upload.
                    uploadBoosterTime(request.id, nodeId ?: 0)
                    recordPingInfo()
                    if (!isActive) break
                    delay(1000)
                }
            }
        } catch (e: Exception) {
            start(request, true)
        }
    }

    fun stop() {
        timerJob?.cancel()
        // This must run before resetStartTime, which clears request and lastUpdateTime.
        request?.let { uploadBoosterTime(it.id, nodeId ?: 0, true) }
        resetStartTime()
    }

    companion object {
        /**
         * The interval is 180000 ms, which is three minutes between regular uploads.
         */
        private const val TIME_INTERNAL_UPLOAD = 3 * 60 * 1000L
        private const val TIME_INTERNAL = 1 * 1000L
        private const val KEY_TIME_START = "key_time_start"
    }

}
