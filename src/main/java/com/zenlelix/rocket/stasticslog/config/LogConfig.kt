package com.zenlelix.rocket.stasticslog.config

import com.zenlelix.rocket.stasticslog.task.LogTask
import com.zenlelix.rocket.stasticslog.policy.LogPolicy
import com.zenlelix.rocket.stasticslog.dao.StatisticsLogDao
import com.zenlelix.rocket.stasticslog.upload.LogUploader

/**
 * Throws RuntimeException if the Builder has no uploader or no cache, so set both before build().
 */
class LogConfig(builder: Builder) {

    /**
     * 日志定时上报的时间间隔
     */
    val flushIntervalMillis: Long =  builder.flushIntervalMillis

    /**
     * 未过期数据的最大保存时长
     */
    val maxAgeMillis = builder.maxAgeMillis

    /**
     * 日志失败重试的最大等待时间
     */
    val retryDelayMillis = builder.retryDelayMillis

    /**
     * 是否启用上传
     */
    val isEnabled = builder.isEnabled

    /**
     * 上传的回调实现类
     */
    val uploader = builder.uploader ?: throw RuntimeException("日志上传和缓存实现类不能为null")

    /**
     * 日志缓存的实现类
     */
    val cache = builder.cache ?: throw RuntimeException("日志上传和缓存实现类不能为null")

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
    val interceptors = builder.interceptors




    class Builder {

        /**
         * 日志定时上报的时间间隔
         */
        private var _flushIntervalMillis = 2_000L

        /**
         * 未过期数据的最大保存时长
         */
        private var _maxAgeMillis = 600 * 2L


        /**
         * 日志失败重试的最大等待时间
         */
        private var _retryDelayMillis = 2_000L

        /**
         * 是否启用上传
         */
        private var _enabled = false

        /**
         * 上传的回调实现类
         */
        private var _uploader: StatisticsLogDao? = null

        /**
         * 日志缓存的实现类
         */
        private var _cache: LogUploader? = null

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
        private var _interceptors:List<LogTask>? = null

        val flushIntervalMillis: Long
            get() = _flushIntervalMillis

        val maxAgeMillis: Long
            get() = _maxAgeMillis

        val retryDelayMillis: Long
            get() = _retryDelayMillis

        val isEnabled: Boolean
            get() = _enabled

        val uploader: StatisticsLogDao?
            get() = _uploader

        val cache: LogUploader?
            get() = _cache

        val batchSize: Int
            get() = _batchSize

        val maxConcurrency: Int
            get() = _maxConcurrency

        val policy: LogPolicy
            get() = _policy

        val interceptors: List<LogTask>?
            get() = _interceptors

        /**
         * The Builder's values are read once here, so later Builder calls do not change an already
         * built LogConfig.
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

        /**
         * The policy stays on the Builder; LogConfig does not read it.
         */
        fun setPolicy(policy: LogPolicy): Builder {
            this._policy = policy
            return this
        }

        /**
         * This also sets the flush interval to 0, replacing the 2_000 ms default. The Builder has
         * no other way to set the interval.
         */
        fun setMaxAgeAndRetryDelay(maxAgeMillis: Long, retryDelayMillis: Long): Builder {
            this._flushIntervalMillis = 0
            this._maxAgeMillis = maxAgeMillis
            this._retryDelayMillis = retryDelayMillis
            return this
        }

        fun setUploader(uploader: StatisticsLogDao?): Builder {
            this._uploader = uploader
            return this
        }

        fun setCache(cache: LogUploader?): Builder {
            this._cache = cache
            return this
        }
    }

}
