package com.zenlelix.rocket.commonlibrary.network

/**
 * Describes one API call: method, source, path, parser class and body. It also carries auth and
 * signing flags, plus retry settings that default to retryTimes 2 and retryDelayTime 100.
 */
data class BoosterRequestParams<T>(
        val requestMethod: HttpMethod,
        val requestSourceType: RequestSource,
        val path: String,
        val parser: Class<T>?,
        val queryBody: Any? = null,
        val oauth: Boolean = false, //是否需要oauth
        val deviceOauth: Boolean = false,
        val ignoreSign: Boolean = false,
        val retryTimes: Int = 2,
        val isIgnoreException: Boolean = false,
        val retryDelayTime: Long = 100,
        val ignoreUrlParams: Boolean = false,
        val calibrateTime: Boolean = true,
    )
