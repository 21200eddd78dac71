/*
 * Holds the settings for log flushing and upload as read-only values copied once from a Builder.
 * Callers chain Builder setters, each returning the same Builder, then call build(), which passes
 * the Builder to the LogConfig constructor so each property reads the matching Builder getter at
 * that moment. Construction throws RuntimeException when the storage DAO or the uploader is still
 * null, so both setters must get non-null values before build(). Later setter calls on the Builder
 * do not change a LogConfig that was already built.
 */
package com.zenlelix.rocket.stasticslog.config

import com.zenlelix.rocket.stasticslog.task.LogTask
import com.zenlelix.rocket.stasticslog.policy.LogPolicy
import com.zenlelix.rocket.stasticslog.dao.StatisticsLogDao
import com.zenlelix.rocket.stasticslog.upload.LogUploader

class LogConfig(builder: Builder) {

    /**
     * 日志定时上报的时间间隔
     */
    val flushIntervalMillis: Long =  builder.flushIntervalMillis

    /**
     * 日志随机上报间隔的下限
     */
    val minFlushIntervalMillis = builder.minFlushIntervalMillis

    /**
     * 日志随机上报间隔的上限
     */
    val maxFlushIntervalMillis = builder.maxFlushIntervalMillis

    /**
     * 是否启用上传
     */
    val isEnabled = builder.isEnabled

    /**
     * 日志缓存的实现类
     */
    val storage = builder.storage ?: throw RuntimeException("日志上传和缓存实现类不能为null")

    /**
     * 上传的回调实现类
     */
    val uploader = builder.uploader ?: throw RuntimeException("日志上传和缓存实现类不能为null")

    /**
     * 单条日志上传的最大数据数量
     */
    val batchSize = builder.batchSize

    /**
     * 同时上传多条日志的并发量
     */
    val maxConcurrency = builder.maxConcurrency

    /**
     * 日志的拦截器处理
     */
    val loopTasks = builder.loopTasks




    /**
     * Mutable holder whose defaults are a fixed interval of 2000 ms, a random range of 1200 to
     * 2000 ms (600 * 2L), upload disabled, a batch of 20 and a concurrency of 1.
     */
    class Builder {

        /**
         * 日志定时上报的时间间隔
         */
        private var _flushIntervalMillis = 2_000L

        /**
         * 日志随机上报间隔的下限
         */
        private var _minFlushIntervalMillis = 600 * 2L


        /**
         * 日志随机上报间隔的上限
         */
        private var _maxFlushIntervalMillis = 2_000L

        /**
         * 是否启用上传
         */
        private var _enabled = false

        /**
         * 日志缓存的实现类
         */
        private var _storage: StatisticsLogDao? = null

        /**
         * 上传的回调实现类
         */
        private var _uploader: LogUploader? = null

        /**
         * 单条日志上传的最大数据数量
         */
        private var _batchSize = 20

        /**
         * 同时上传多条日志的并发量
         */
        private var _maxConcurrency = 1

        /**
         * 当前任务模式
         */
        private var _policy = LogPolicy.Default

        /**
         * 日志的拦截器处理
         */
        private var _loopTasks:List<LogTask>? = null

        val flushIntervalMillis: Long
            get() = _flushIntervalMillis

        val minFlushIntervalMillis: Long
            get() = _minFlushIntervalMillis

        val maxFlushIntervalMillis: Long
            get() = _maxFlushIntervalMillis

        val isEnabled: Boolean
            get() = _enabled

        val storage: StatisticsLogDao?
            get() = _storage

        val uploader: LogUploader?
            get() = _uploader

        val batchSize: Int
            get() = _batchSize

        val maxConcurrency: Int
            get() = _maxConcurrency

        val policy: LogPolicy
            get() = _policy

        val loopTasks: List<LogTask>?
            get() = _loopTasks

        /**
         * Can be called more than once, and each call builds a new LogConfig from the Builder's
         * current values.
         */
        fun build(): LogConfig {
            return LogConfig(this)
        }

        fun setEnabled(enable: Boolean): Builder {
            this._enabled = enable
            return this
        }

        fun setBatchSize(batchSize: Int): Builder {
            this._batchSize = batchSize
            return this
        }

        fun setMaxConcurrency(maxConcurrency: Int): Builder {
            this._maxConcurrency = maxConcurrency
            return this
        }

        fun setPolicy(policy: LogPolicy): Builder {
            this._policy = policy
            return this
        }

        /**
         * Sets the fixed interval to 0 along with the range, so for example
         * setFlushIntervalRange(500, 3000) gives a built config with flushIntervalMillis 0, min
         * 500 and max 3000.
         */
        fun setFlushIntervalRange(minFlushIntervalMillis: Long, maxFlushIntervalMillis: Long): Builder {
            this._flushIntervalMillis = 0
            this._minFlushIntervalMillis = minFlushIntervalMillis
            this._maxFlushIntervalMillis = maxFlushIntervalMillis
            return this
        }

        fun setStorage(storage: StatisticsLogDao?): Builder {
            this._storage = storage
            return this
        }

        fun setUploader(uploader: LogUploader?): Builder {
            this._uploader = uploader
            return this
        }
    }

}
