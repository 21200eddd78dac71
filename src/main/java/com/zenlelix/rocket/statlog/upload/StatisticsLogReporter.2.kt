/*
 * Sends statistics log entries to remote report endpoints, either one at a time or as a batch, and
 * reports each outcome through a callback. Each call launches a job in StatisticsDatabase.scope on
 * the IO dispatcher. The job parses the entry's JSON data into request objects, calls
 * requestBoosterWithFlag and takes the first emitted result. The callback then runs in a child
 * coroutine on the Main dispatcher. Every launched job is kept in a list so that cancelAll can
 * cancel them together.
 */
package com.zenlelix.rocket.statlog.upload

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.log.booster.event.LogMultiReq
import com.zenlelix.rocket.log.booster.event.LogReq
import com.zenlelix.rocket.log.booster.storage.StatisticsDatabase
import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.upload.LogUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.kodein.di.instance

class StatisticsLogReporter : LogUploader {

    private val apiServer: IBriroRexApi by BaseApplication.instance.di.instance()
    /**
     * Holds the jobs started by upload and uploadBatch; they are removed only when cancelAll
     * clears the list.
     */
    private var pendingJobs: MutableList<Job> = ArrayList()

    override fun upload(bean: StatisticsLogBean, callBack: LogUploader.UploadCallback) {
        val job = StatisticsDatabase.scope.launch(Dispatchers.IO) b@{
            try {
                val data = bean.data
                // Null or empty data is reported as a success without any network call.
                if (data.isNullOrEmpty()) {
                    launch(Dispatchers.Main) {
                        callBack?.onSuccess(bean)
                    }
                    return@b
                }
                val logReq = data.fromJson(LogReq::class.java)
                // An entry whose parsed LogReq has a null value is also reported as a success and
                // is not sent.
                if (logReq.value == null) {
                    launch(Dispatchers.Main) {
                        callBack?.onSuccess(bean)
                    }
                    return@b
                }
                // firstOrNull collects only the first emitted result; if the flow emits nothing,
                // result is null and no callback fires.
                val result = apiServer.requestBoosterWithFlag(
                    "v1/datatracking/report",
                    data.fromJson(LogReq::class.java),
                    Unit::class.java,
                    false
                ).firstOrNull()
                result?.onSuccess {
                    launch(Dispatchers.Main) { callBack?.onSuccess(bean) }
                }
                result?.onFailure {
                    launch(Dispatchers.Main) { callBack?.onFailure(it, bean) }
                }
            } catch (e: Throwable) {
                // Any exception from parsing or from the request goes to onFailure together with
                // the same bean.
                launch(Dispatchers.Main) { callBack?.onFailure(e, bean) }
            }
        }
        pendingJobs.add(job)
    }

    override fun uploadBatch(list: List<StatisticsLogBean>, callBack: LogUploader.BatchUploadCallback) {
        val job = StatisticsDatabase.scope.launch(Dispatchers.IO) b@{
            try {
                // An empty list is reported as a success without any request.
                if (list.isEmpty()) {
                    launch(Dispatchers.Main) {
                        callBack?.onSuccess(list)
                    }
                    return@b
                }
                // Entries with null data are left out of the request but are still passed to the
                // callbacks. For example, with 3 beans of which one has null data, 2 LogReqs are
                // sent while the callback receives all 3 beans.
                val logReqs = list.mapNotNull { item -> item.data?.let { data -> data.fromJson(LogReq::class.java) } }
                val result = apiServer.requestBoosterWithFlag(
                    "v1/datatracking/multipleReport",
                    LogMultiReq(logReqs.toMutableList()),
                    Unit::class.java,
                    false
                ).firstOrNull()
                result?.onSuccess {
                    launch(Dispatchers.Main) { callBack?.onSuccess(list) }
                }
                result?.onFailure {
                    launch(Dispatchers.Main) { callBack?.onFailure(it, list) }
                }
            } catch (e: Throwable) {
                launch(Dispatchers.Main) { callBack?.onFailure(e, list) }
            }
        }
        pendingJobs.add(job)
    }

    /**
     * Cancelling a job also cancels its child Main launches, so any callbacks that have not run
     * yet are dropped.
     */
    override fun cancelAll() {
        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()
    }

}
