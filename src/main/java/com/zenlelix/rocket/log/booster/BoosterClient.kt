/*
 * Configures the StatisticsLogManager and forwards single statistic events to it. initSdk builds
 * one LogConfig from the enable flag and fixed settings, hands it to the manager with withConfig,
 * and only then starts the manager with the context. reportStatistic wraps a numeric id and a JSON
 * value into one object and logs it as a StatisticsLogBean.
 */
package com.zenlelix.rocket.log.booster

import android.content.Context
import app.stats2.StatisticsLogManager
import com.zenlelix.rocket.log.booster.storage.StatisticsLogRepository
import com.zenlelix.rocket.log.booster.upload.LogUploader
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import log.config.LogConfig
import org.json.JSONObject
import policy.LogPolicy

object BoosterClient {

    fun initSdk(context: Context, enable: Boolean) {
        val config = LogConfig.Builder()
            .setEnabled(enable)
            .setIntervals(60L * 1000, 2L * 60 * 1000)
            .setMaxCacheSize(20)
            .setThreadCount(3)
            .setPolicy(LogPolicy.Default)
            .setUploader(StatisticsLogRepository())
            .setCache(LogUploader())
            .build()
        StatisticsLogManager.withConfig(config)
        initLogger(context)
    }

    fun reportStatistic(id: Long, value: JSONObject) {
        // The bean is built from text: id and value are nested into one object, e.g.
        // {"id":7,"value":{...}}, which is serialized and parsed by fromJson.
        val logReq = JSONObject().apply {
            put("id", id)
            put("value", value)
        }
        StatisticsLogManager.logEvent(StatisticsLogBean.fromJson(logReq.toString()))
    }

    private fun initLogger(context: Context) {
        StatisticsLogManager.start(context)
    }
}
