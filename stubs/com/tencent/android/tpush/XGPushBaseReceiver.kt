// Stand-in for the Tencent TPNS push SDK's receiver base (not served). The SDK delivers its events as
// broadcasts to the app's receiver; onReceive reads the event and calls the matching callback.
package com.tencent.android.tpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class XGPushBaseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val title = intent.getStringExtra(EXTRA_TITLE)
        val content = intent.getStringExtra(EXTRA_CONTENT)
        val custom = intent.getStringExtra(EXTRA_CUSTOM)
        val activity = intent.getStringExtra(EXTRA_ACTIVITY)
        // Only these four actions reach a callback and any other action is dropped; this stub
        // never calls the unregister, tag, attribute, account or query callbacks, whereas the
        // SDK's receiver also delivers those results.
        when (intent.action) {
            ACTION_MESSAGE -> onTextMessage(context, XGPushTextMessage(title, content, custom))
            ACTION_SHOWED -> onNotificationShowedResult(context, XGPushShowedResult(title, content, custom, activity))
            ACTION_CLICKED -> onNotificationClickedResult(
                context, XGPushClickedResult(title, content, custom, intent.getIntExtra(EXTRA_ACTION_TYPE, 0), activity)
            )
            ACTION_REGISTER -> onRegisterResult(
                context, intent.getIntExtra(EXTRA_ERROR, 0), XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN))
            )
        }
    }

    abstract fun onRegisterResult(context: Context?, errorCode: Int, message: XGPushRegisterResult?)
    abstract fun onUnregisterResult(context: Context?, errorCode: Int)
    abstract fun onSetTagResult(context: Context?, errorCode: Int, tagName: String)
    abstract fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String)
    abstract fun onSetAttributeResult(context: Context?, errorCode: Int, operateName: String?)
    abstract fun onDeleteAttributeResult(context: Context?, errorCode: Int, operateName: String?)
    abstract fun onSetAccountResult(context: Context, errorCode: Int, operateName: String?)
    abstract fun onDeleteAccountResult(context: Context, errorCode: Int, operateName: String?)
    abstract fun onQueryTagsResult(context: Context?, errorCode: Int, content: String, operateName: String)
    abstract fun onTextMessage(context: Context?, message: XGPushTextMessage)
    abstract fun onNotificationClickedResult(context: Context?, message: XGPushClickedResult?)
    abstract fun onNotificationShowedResult(context: Context?, result: XGPushShowedResult?)

    companion object {
        const val ACTION_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE"
        const val ACTION_SHOWED = "com.tencent.android.xg.vip.action.FEEDBACK"
        const val ACTION_CLICKED = "com.tencent.android.xg.vip.action.ACTION_NOTIFICATION_CLICKED"
        const val ACTION_REGISTER = "com.tencent.android.xg.vip.action.REGISTER_RESULT"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_CUSTOM = "custom_content"
        const val EXTRA_ACTIVITY = "activity"
        const val EXTRA_ACTION_TYPE = "action_type"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_ERROR = "error_code"
    }
}
