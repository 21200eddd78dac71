/*
 * Handles callbacks from the Tencent XG push SDK, mostly by writing log lines. The only side
 * effect beyond logging is an analytics event when a notification is clicked. Click and
 * pass-through message handlers both parse customContent as JSON and log its "key" value. Handlers
 * that receive a nullable context or result return early when either is null.
 */
package com.zenlelix.rocket.push

import android.content.Context
import com.tencent.android.tpush.NotificationAction
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.extension.logDebugWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import org.json.JSONException
import org.json.JSONObject

class PushMessageReceiver : XGPushBaseReceiver() {
    // 通知展示
    override fun onNotificationShowedResult(context: Context?, result: XGPushShowedResult?) {
        if (context == null || result == null) {
            return
        }
        logDebugWithBriroRexTag("您有1条新消息, 通知被展示 ， $result, PushChannel:${result.pushChannel}")
    }

    // 通知被点击
    override fun onNotificationClickedResult(context: Context?, message: XGPushClickedResult?) {
        if (context == null || message == null) {
            return
        }
        // Selects the log text by action type: a click also sends a push-click analytics event,
        // with activityName defaulting to an empty string; a delete only builds text; any other
        // type gives an empty string, which is still logged at the end.
        val text: String = when {
            message.actionType == NotificationAction.clicked.type -> {
                // 通知在通知栏被点击
                val openedText = "通知被打开 :$message"
                AnalyticsRouter.sendPushClickEvent(message.activityName ?: "", message.title)
                openedText
            }

            message.actionType == NotificationAction.delete.type -> {
                // 通知被清除
                "通知被清除 :$message"
            }

            else -> ""
        }
        // Logged for every click callback whatever the action type, before the custom content is
        // read.
        logWarningWithBriroRexTag("广播接收到通知被点击:$message")

        // 获取自定义key-value
        val customContent = message.customContent
        // Parsed only when present and non-empty; malformed JSON is caught and printed rather than
        // rethrown, so the final log still runs, and "key" is read only when it exists and is not
        // JSON null.
        if (customContent != null && customContent.isNotEmpty()) {
            try {
                val customJson = JSONObject(customContent)
                if (!customJson.isNull("key")) {
                    val value = customJson.getString("key")
                    logDebugWithBriroRexTag("get custom value:$value")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        logDebugWithBriroRexTag(text)
    }

    // 反注册
    override fun onUnregisterResult(context: Context?, errorCode: Int) {
        if (context == null) {
            return
        }
        // An errorCode of 0 means success; any other value is appended to the failure text.
        val text = if (errorCode == 0) "反注册成功" else "反注册失败$errorCode"
        logDebugWithBriroRexTag(text)
    }

    // 设置标签
    override fun onSetTagResult(context: Context?, errorCode: Int, tagName: String) {
        if (context == null) {
            return
        }
        val text = if (errorCode == 0) "\"$tagName\"设置成功" else "\"$tagName\"设置失败,错误码：$errorCode"
        logDebugWithBriroRexTag(text)
    }

    // 删除标签
    override fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String) {
        if (context == null) {
            return
        }
        val text = if (errorCode == 0) "\"$tagName\"删除成功" else "\"$tagName\"删除失败,错误码：$errorCode"
        logDebugWithBriroRexTag(text)
    }

    // 注册结果，携带token
    override fun onRegisterResult(context: Context?, errorCode: Int, message: XGPushRegisterResult?) {
        if (context == null || message == null) {
            return
        }
        // The token is only written to the log here; it is not stored or forwarded.
        val text: String = if (errorCode == 0) {
            // 在这里拿token
            val token = message.token
            "注册成功1. token：$token"
        } else {
            "" + message.toString() + "注册失败，错误码：" + errorCode
        }
        logDebugWithBriroRexTag(text)
    }

    // 消息透传
    override fun onTextMessage(context: Context?, message: XGPushTextMessage) {
        // Unlike the other handlers, there is no context check here; message is non-null by
        // signature.
        var text = "收到消息:$message"
        // 获取自定义key-value
        val customContent = message.customContent
        if (customContent != null && customContent.isNotEmpty()) {
            try {
                val customJson = JSONObject(customContent)
                if (!customJson.isNull("key")) {
                    val value = customJson.getString("key")
                    logDebugWithBriroRexTag("get custom value:$value")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        logDebugWithBriroRexTag(text)
    }

    /**
     * Attribute and account operation results are received but not acted on.
     */
    override fun onSetAttributeResult(context: Context?, errorCode: Int, operateName: String?) {
    }

    override fun onDeleteAttributeResult(context: Context?, errorCode: Int, operateName: String?) {
    }

    override fun onDeleteAccountResult(context: Context, errorCode: Int, operateName: String?) {
    }

    override fun onSetAccountResult(context: Context, errorCode: Int, operateName: String?) {
    }

    override fun onQueryTagsResult(context: Context?, errorCode: Int, content: String, operateName: String) {
        // Logs the raw query content at warning level.
        logWarningWithBriroRexTag("action - onQueryTagsResult, errorCode:$errorCode, operateName:$operateName, data: $content")
    }

}
