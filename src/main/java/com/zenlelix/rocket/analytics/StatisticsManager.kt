/*
 * Sets up the StatisticsLogManager pipeline and feeds events into it. startStatistics builds the
 * configuration first and only then initialises the manager, so the manager starts with batching,
 * storage and uploading already set. logEvent wraps each event id and payload in a JSON string and
 * adds it as an important log.
 */
package com.zenlelix.rocket.analytics

import android.content.Context
import com.zenlelix.rocket.stasticslog.StatisticsLogManager
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.config.LogConfig
import com.zenlelix.rocket.stasticslog.policy.LogPolicy
import com.zenlelix.rocket.log.booster.storage.StatisticsLogStorage
import com.zenlelix.rocket.statlog.upload.StatisticsLogReporter
import org.json.JSONObject

object StatisticsManager {

    private fun initStatistics(context: Context) {
        StatisticsLogManager.init(context)
    }

    /**
     * 开始统计
     */
    fun startStatistics(context: Context, enable: Boolean) {
        StatisticsLogManager.config = LogConfig.Builder().apply {
            // The enable flag comes from the caller; BoosterSendImpl passes the debug-mode flag.
            this.setEnabled(enable)
            // Flushes at a random interval from 60,000 to 120,000 ms.
            this.setFlushIntervalRange(1 * 60 * 1000L, 2 * 60 * 1000L)
            // Batches hold up to 20 logs, with up to 3 at once, stored by StatisticsLogStorage and
            // sent by StatisticsLogReporter.
            this.setBatchSize(20)
            this.setMaxConcurrency(3)
            this.setPolicy(LogPolicy.Default)
            this.setStorage(StatisticsLogStorage())
            this.setUploader(StatisticsLogReporter())
        }.build()
        initStatistics(context)
    }

    fun logEvent(id: Long, value: JSONObject?) {
        // The stored string has the form {"id":<id>,"value":{...}}. If value is null, the "value"
        // key is left out.
        StatisticsLogManager.addLog(StatisticsLogBean.createImportantLog(JSONObject().apply {
            this.put("id", id)
            this.put("value", value)
        }.toString()))
    }
}
