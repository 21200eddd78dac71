package com.zenlelix.rocket.stasticslog

import android.content.Context
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.config.LogConfig

/**
 * Holds the statistics-log config that StatisticsLogService reads, starts the service and hands it
 * new logs.
 */
object StatisticsLogManager {

    var config: LogConfig? = null

    fun init(context: Context) {
        StatisticsLogService.start(context)
    }

    fun addLog(bean: StatisticsLogBean?) {
        StatisticsLogService.addLog(bean)
    }
}
