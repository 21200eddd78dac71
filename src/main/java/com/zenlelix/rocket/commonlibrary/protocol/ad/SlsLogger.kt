package com.zenlelix.rocket.commonlibrary.protocol.ad

import android.app.Activity
import android.content.Context
import org.json.JSONObject

/**
 * Builds JSON payloads for ad logs. In generateSLSLogJSON every argument except context defaults
 * to null, so callers name only the fields that apply, such as errCode on failure.
 */
interface SlsLogger {

    /**
     * 生成公用的AdLog结构
     *
     * @param logId 广告记录ID
     * @param event 自定义事件
     * @param errCode 广告错误码
     * @param errMessage 错误信息
     * @param adKind 广告类型
     * @param adPlatform 广告平台
     * @param tapAdId TapAD id
     * @param spaceId 广告位ID
     *
     */
    fun generateSLSLogJSON(
        context: Context,
        logId: Long? = null,
        event: String? = null,
        errCode: Int? = null,
        errMessage: String? = null,
        adKind: String? = null,
        // CSJ/TAP
        adPlatform: String? = null,
        tapAdId: String? = null,
        spaceId: String? = null,
        cls: String? = null
    ): JSONObject

    /**
     * 生成 AdLog 结构，可在页面展示中或点击事件中生成
     */
    fun buildAdLogJSON(
        logId: Long?
    ): JSONObject?

    /**
     * 设置一下 LogId
     */
    fun setLogId(
        logId: Long?
    )

    /**
     * 根据 Activity 生成 SLSLog
     */
    fun generateActivityLogJSON(
        activity: Activity?
    ): JSONObject?
}
