/*
 * Serializable record of one statistics log entry, whose logType code marks it as normal,
 * important or real-time through the two derived flags.
 */
package com.zenlelix.rocket.stasticslog.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class StatisticsLogBean(

    /**
     * 更新时间
     */
    var updateTime: Long = 0L,

    var logType: Int = LOG_TYPE_NORMAL,

    var data:String? = null

) {

    var id:Long = 0

    var failedCount:Int = 0

    val isImportantLog:Boolean
        get() = logType == LOG_TYPE_IMPORTANT

    val isRealTimeLog:Boolean
        get() = logType == LOG_TYPE_REALTIME

    companion object {

        const val LOG_TYPE_NORMAL = 0

        const val LOG_TYPE_IMPORTANT = 1

        const val LOG_TYPE_REALTIME = 2

        fun createImportantLog(data:String):StatisticsLogBean {
            // Stamps updateTime with the current wall-clock millis, while id and failedCount keep
            // their zero defaults.
            return StatisticsLogBean(System.currentTimeMillis(), logType = LOG_TYPE_IMPORTANT, data = data)
        }

    }

}
