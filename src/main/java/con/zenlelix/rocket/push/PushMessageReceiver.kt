/*
 * Receives the push SDK's broadcast results and mostly turns them into log lines. The only effect
 * beyond logging is an analytics push-click event when a notification is clicked. Where a result
 * code is given, 0 means success and any other value is logged as the error code. Custom content
 * on clicks and text messages is parsed as JSON, and only its "key" field is read and logged.
 * Malformed JSON is printed and then ignored.
 */
package con.zenlelix.rocket.push

import android.content.Context
import com.tencent.android.tpush.NotificationAction
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.zenlelix.rocket.commonlibrary.componentcall.AnalyticsCalls
import com.zenlelix.rocket.commonlibrary.extension.debugLogDefaultTag
import com.zenlelix.rocket.commonlibrary.extension.infoLogDefaultTag
import org.json.JSONException
import org.json.JSONObject

class PushMessageReceiver : XGPushBaseReceiver() {

    override fun onDeleteTagResult(context: Context?, code: Int, tagName: String) {
        if (context == null) return
        if (code == 0) {
            debugLogDefaultTag("\"" + tagName + "\"删除成功")
        } else {
            debugLogDefaultTag("\"" + tagName + "\"删除失败,错误码：" + code)
        }
    }

    override fun onNotificationClickedResult(context: Context?, result: XGPushClickedResult?) {
        if (context == null || result == null) {
            return
        }
        var text = ""
        // Only the clicked and delete action types set text; any other type leaves it empty, so
        // the final log line is blank.
        if (result.actionType == NotificationAction.clicked.type) {
            text = "通知被打开 :$result"
            // A null activityName is sent to analytics as an empty string.
            AnalyticsCalls.sendPushClickEvent(result.activityName ?: "", result.title)
        } else if (result.actionType == NotificationAction.delete.type) {
            text = "通知被清除 :$result"
        }
        infoLogDefaultTag("广播接收到通知被点击:$result")
        //获取自定义key-value
        val customContent = result.customContent
        // Null or empty custom content skips parsing entirely.
        if (customContent != null && customContent.isNotEmpty()) {
            try {
                val obj = JSONObject(customContent)

                // isNull is true both for a missing key and for a JSON null. So {"key":"a"} logs
                // a, while {} and {"key":null} log nothing.
                if (!obj.isNull("key")) {
                    val value = obj.getString("key")
                    debugLogDefaultTag("get custom value:$value")
                }
            } catch (e: JSONException) {
                // A parse failure is only printed; the action log below still runs.
                e.printStackTrace()
            }

        }
        debugLogDefaultTag(text)
    }

    override fun onNotificationShowedResult(context: Context?, result: XGPushShowedResult?) {
        if (context == null || result == null) {
            return
        }
        // The message always says one new message, whatever the result holds, and appends the
        // channel the push arrived through.
        val text = "您有1条新消息, 通知被展示 ， $result" + ", PushChannel:" + result.pushChannel
        debugLogDefaultTag(text)

    }

    override fun onQueryTagsResult(
        context: Context?, code: Int, data: String,
        operateName: String
    ) {
        // There is no null check on context here, so this logs in every case.
        val log = "action - onQueryTagsResult, errorCode:$code, operateName:$operateName, data: $data"
        infoLogDefaultTag(log)
    }

    override fun onRegisterResult(context: Context?, code: Int, message: XGPushRegisterResult?) {
        if (context == null || message == null) {
            return
        }
        var text = ""
        // The token appears only in the success text; on failure the whole result object is logged
        // instead.
        if (code == 0) {
            text = "注册成功1. token：" + message.token
        } else {
            text = "$message" + "注册失败，错误码：" + code
        }
        debugLogDefaultTag(text)

    }

    override fun onSetTagResult(context: Context?, code: Int, tagName: String) {
        if (context == null) return
        if (code == 0) {
            debugLogDefaultTag("\"" + tagName + "\"设置成功")
        } else {
            debugLogDefaultTag("\"" + tagName + "\"设置失败,错误码：" + code)
        }
    }

    /**
     * Unlike the click handler, context is never checked, and message is declared non-null.
     */
    override fun onTextMessage(context: Context?, message: XGPushTextMessage) {
        // 获取自定义key-value
        var text = "收到消息:$message"
        val customContent = message.customContent
        // This uses the same custom-content handling as a click: null or empty content is skipped,
        // bad JSON is printed, and the message log still runs.
        if (customContent != null && customContent.isNotEmpty()) {
            try {
                val obj = JSONObject(customContent)

                if (!obj.isNull("key")) {
                    val value = obj.getString("key")
                    debugLogDefaultTag("get custom value:$value")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        debugLogDefaultTag(text)
    }

    override fun onUnregisterResult(context: Context?, code: Int) {
        if (context == null) return
        var text = ""
        if (code == 0) {
            text = "反注册成功"
        } else {
            text = "反注册失败$code"
        }
        debugLogDefaultTag(text)
    }

    /**
     * Attribute results are accepted and dropped without logging.
     */
    override fun onSetAttributeResult(
        context: Context?, code: Int, msg: String?) {}

    override fun onDeleteAttributeResult(
        context: Context?, code: Int, msg: String?) {}

    /**
     * Account results are dropped too; here context is declared non-null, unlike the other
     * overrides.
     */
    override fun onSetAccountResult(
        context: Context, code: Int, msg: String?) {
    }

    override fun onDeleteAccountResult(
        context: Context, code: Int, msg: String?) {}


}
