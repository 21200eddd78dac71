// Stand-in for the Tencent TPNS push SDK's result classes (not served): the values one push message
// or registration carries to XGPushBaseReceiver.
package com.tencent.android.tpush

open class XGPushTextMessage(
    val title: String? = null,
    val content: String? = null,
    val customContent: String? = null,
    val actionType: Int = 0,
    val activityName: String? = null,
    val token: String? = null
) {
    override fun toString() = "${javaClass.simpleName}(title=$title, content=$content, customContent=$customContent, actionType=$actionType, activityName=$activityName)"
}

class XGPushShowedResult(title: String?, content: String?, customContent: String?, activityName: String?, val pushChannel: Int = 0) :
    XGPushTextMessage(title, content, customContent, 0, activityName)

class XGPushClickedResult(title: String?, content: String?, customContent: String?, actionType: Int, activityName: String?, val pushChannel: Int = 0) :
    XGPushTextMessage(title, content, customContent, actionType, activityName)

class XGPushRegisterResult(token: String?) : XGPushTextMessage(token = token)
