/*
 * Declares uploading of statistics logs, singly or as a batch, with each result reported through a
 * success or failure callback that receives the log or list passed in; all uploads can also be
 * cancelled.
 */
package com.zenlelix.rocket.stasticslog.upload

import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean

interface LogUploader {

    fun upload(log: StatisticsLogBean, callback: UploadCallback)

    fun uploadBatch(logs: List<StatisticsLogBean>, callback: BatchUploadCallback)

    /**
     * 取消全部
     */
    fun cancelAll()

    interface UploadCallback {

        /**
         * 成功
         *
         * @param log 传入的日志
         */
        fun onSuccess(log: StatisticsLogBean)

        /**
         * 失败
         *
         * @param log 传入的日志
         */
        fun onFailure(throwable: Throwable, log: StatisticsLogBean)
    }

    interface BatchUploadCallback {

        fun onSuccess(logs: List<StatisticsLogBean>)

        /**
         * On failure the callback receives the throwable together with the whole batch, not just
         * the logs that failed.
         */
        fun onFailure(throwable: Throwable, logs: List<StatisticsLogBean>)
    }
}
