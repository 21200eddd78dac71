/*
 * Sends app analytics to the TapDB SDK through the LogService interface. Initialization reads the
 * app version, channel and build client id, starts TapDB, attaches the current user if one is
 * known, logs a cold start event and registers a lifecycle callback that logs starts from the
 * background. For the "ad" channel type, initialization waits until READ_PHONE_STATE is granted or
 * the request is answered. Event names and property keys are sent with a leading "#".
 */
package com.zenlelix.rocket.log.evsanor

import android.app.Activity
import android.content.Context
import appinfo.getVersionName
import com.blankj.utilcode.util.d_2
import com.blankj.utilcode.util.h0_2
import com.tds.tapdb.sdk.TapDB
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.componentcall.AppCalls
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.utils.AccountUtils
import com.zenlelix.rocket.commonlibrary.utils.permission.PermissionNavigator
import com.zenlelix.rocket.log.LogService
import org.json.JSONException
import org.json.JSONObject

class EvsaNorAnalytics : LogService {

    // 应用状态回调，a 中上报从后台恢复的启动事件
    private val lifecycleCallback = object : h0_2.c_2 {
        override fun a(activity: Activity) {
            logEvent("ta_app_start", "", JSONObject().apply {
                put("resume_from_background", true)
            })
        }

        override fun b(activity: Activity) {
        }
    }

    // 为没有 # 前缀的键补上 #
    private fun prefixKeys(data: JSONObject): JSONObject {
        val prefixed = JSONObject()
        val keys: Iterator<String> = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Keys are copied in iteration order, so if both "x" and "#x" are present, the later
            // one overwrites the earlier. For {"a":1,"#b":2} the result is {"#a":1,"#b":2}.
            val newKey = if (key.startsWith("#")) key else "#$key"
            val value = data[key]
            prefixed.put(newKey, value)
        }
        return prefixed
    }

    private fun initEvsaNor(context: Context) {
        val version = getVersionName(context)
        val channel = AccountUtils.getChannel()
        val obj = AppCalls.getAppBuildConfig()?.clientId
        TapDB.init(context, obj, channel, version, true)
        UserComponentApi.getUserManager()?.userInfo?.let {
            setLoginInfo(it)
        }
        // Logged with resume_from_background false, which separates it from the same event that
        // the lifecycle callback logs with true.
        logEvent("ta_app_start", "", JSONObject().apply {
            put("resume_from_background", false)
        })
        d_2.p(lifecycleCallback)
        d_2.m(lifecycleCallback)
    }

    override fun init(context: Context) {
        val channel = AccountUtils.getChannelType()
        // Non-ad channels always initialize here. Ad channels initialize only when the permission
        // is already granted; otherwise this call initializes nothing.
        if (channel != "ad" || PermissionNavigator.isPermissionGranted(android.Manifest.permission.READ_PHONE_STATE)) {
            initEvsaNor(context)
        }
    }

    override fun setUserId(uid: Long) {

    }

    override fun setLoginInfo(info: LoginInfo) {
        TapDB.setUser(info.uid.toString())
        // A tapId of zero or below counts as absent, so no dynamic properties are registered for
        // it.
        val tapId = info.userInfo.tapId.takeIf { it > 0 }
        if (tapId != null) {
            // The supplier rebuilds the property object from info each time TapDB invokes it.
            TapDB.registerDynamicProperties {
                buildUserProperties(info)
            }
        }
    }

    private fun buildUserProperties(loginInfo: LoginInfo): JSONObject {
        return JSONObject().apply {
            put("#tapuserID", loginInfo.userInfo.tapId.toString())
        }
    }

    override fun logout() {
        TapDB.clearUser()
        // Any exception thrown while clearing the dynamic properties is swallowed, so logout still
        // finishes after clearUser.
        runCatching {
            TapDB.registerDynamicProperties {
                JSONObject()
            }
        }
    }

    override fun logScreen(screenClass: String?, screenName: String?) {
        // A null or empty screenClass tracks nothing, and the referrer is added only when
        // screenName is non-empty.
        if (screenClass.isNullOrEmpty()) {
            return
        }
        val properties = JSONObject()
        try {
            properties.put("#path", screenClass)
            if (screenName.isNullOrEmpty().not()) {
                properties.put("#referrer", screenName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TapDB.trackEvent("#ta_app_view", properties)
    }

    override fun logEvent(eventName: String, eventID: String, data: JSONObject?) {
        if (eventName.isEmpty()) {
            return
        }
        val prefixedData = (data ?: JSONObject()).let { prefixKeys(it) }
        // An eventName of "ta_app_start" is sent as "#ta_app_start". Null data is sent as an empty
        // object.
        TapDB.trackEvent("#${eventName}", prefixedData)
    }

    override fun initWithCallback(context: Context, result: ((LogService) -> Unit)?) {
        val channel = AccountUtils.getChannelType()
        // The grant and the denial branches both run initEvsaNor and then result. When this
        // condition is false, only result is invoked.
        if (channel == "ad" && !PermissionNavigator.isPermissionGranted(android.Manifest.permission.READ_PHONE_STATE)) {
            // 通过通用权限导航器请求 READ_PHONE_STATE，授权后立即完成 TapDB 初始化
            PermissionNavigator.requestPermission(
                android.Manifest.permission.READ_PHONE_STATE,
                {
                    initEvsaNor(context)
                    result?.invoke(this)
                },
                {
                    // 拒绝时同样完成初始化
                    initEvsaNor(context)
                    result?.invoke(this)
                }
            )
        } else {
            result?.invoke(this)
        }
    }
}
