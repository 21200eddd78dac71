/*
 * Uploads a batch of stored statistics logs in one request and reports the outcome through a
 * callback posted on the main thread. Each bean's data is parsed as a LogReq, and the list is
 * wrapped in LogMultiReq and sent to the multipleReport endpoint. Success or failure is passed
 * back with the same batch, so the caller knows which logs it concerns.
 */
package com.zenlelix.rocket.statlog.upload

import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.ApiClient
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.log.booster.event.LogMultiReq
import com.zenlelix.rocket.log.booster.event.LogReq
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.upload.LogUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class StatisticsLogReporter(private val apiClient: ApiClient) {

    private suspend fun uploadLogsJob(
        scope: CoroutineScope,
        batchLogBeanList: List<StatisticsLogBean>,
        callBack: LogUploader.BatchUploadCallback
    ) {
        // A parse error in any bean or an exception from the request fails the whole batch through
        // the handler below.
        kotlin.runCatching {
            val reqList: List<LogReq> = batchLogBeanList.map {
                fromJson(it.data, LogReq::class.java)
            }
            val logMultiReq = LogMultiReq(reqList)
            // An empty batch counts as success without a network call. This return leaves
            // uploadLogsJob itself, because runCatching is inline.
            if (logMultiReq.list.isEmpty()) {
                scope.launch(Dispatchers.Main) { callBack.onSuccess(batchLogBeanList) }
                return
            }
            // Only the first result emitted by the request flow is used.
            val result = apiClient.requestBoosterWithFlag("v1/datatracking/multipleReport", logMultiReq, Unit::class.java, unpack = false).firstOrNull()
            result?.onSuccess {
                scope.launch(Dispatchers.Main) { callBack.onSuccess(batchLogBeanList) }
            }
            result?.onFailure {
                scope.launch(Dispatchers.Main) { callBack.onFailure(it, batchLogBeanList) }
            }
        }.exceptionOrNull()?.let { error ->
            scope.launch(Dispatchers.Main) { callBack.onFailure(error, batchLogBeanList) }
        }
    }
}
