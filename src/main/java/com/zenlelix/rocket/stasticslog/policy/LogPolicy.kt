package com.zenlelix.rocket.stasticslog.policy

/**
 * 日志策略
 *
 */
enum class LogPolicy(val cachePolicy: CachePolicy, val uploadPolicy: UploadPolicy) {
    /**
     * 默认模式，选择性上传，缓存需要上传的埋点
     */
    Default(CachePolicy.Normal, UploadPolicy.Normal),

    /**
     * 只上传模式，所有埋点直接上传
     */
    OnlyUpload(CachePolicy.None, UploadPolicy.All),

    /**
     * 只缓存模式，所有埋点存入DB
     */
    OnlyCache(CachePolicy.All, UploadPolicy.None),

    /**
     * 空模式
     */
    None(CachePolicy.None, UploadPolicy.None)
}
