// Stand-in for the Tencent TPNS push SDK's XGPushManager (not served). registerPush issues this
// device's token (kept in XGPushConfig's store), answers the callback and tells the app's receiver
// (broadcast in the app's own package); accounts, attributes and channels are kept as the SDK would send them.
package com.tencent.android.tpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.UUID

object XGPushManager {
    class AccountInfo(val accountType: Int, val accountName: String)

    @JvmStatic
    fun registerPush(context: Context, callback: XGIOperateCallback?) {
        val prefs = XGPushConfig.prefs(context)
        /**
         * No server is asked: the first call stores a random UUID with its hyphens removed (32 hex
         * characters) as the token, and later calls reuse it, whereas the SDK gets its token from
         * its push service.
         */
        val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString("token", it).apply()
        }
        callback?.onSuccess(token, 0)
        context.sendBroadcast(
            Intent(XGPushBaseReceiver.ACTION_REGISTER).setPackage(context.packageName)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token).putExtra(XGPushBaseReceiver.EXTRA_ERROR, 0)
        )
    }

    @JvmStatic
    fun createNotificationChannel(
        context: Context, id: String, name: String, vibrate: Boolean, light: Boolean, sound: Boolean, soundUri: android.net.Uri?
    ) {
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableVibration(vibrate)
            channel.enableLights(light)
            if (!sound) channel.setSound(null, null) else if (soundUri != null) channel.setSound(soundUri, null)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    @JvmStatic
    fun upsertAccounts(context: Context, accounts: List<AccountInfo>, callback: XGIOperateCallback?) {
        val edit = XGPushConfig.prefs(context).edit()
        // The accounts are only stored locally, and success is reported at once.
        accounts.forEach { edit.putString("account_${it.accountType}", it.accountName) }
        edit.apply()
        callback?.onSuccess(null, 0)
    }

    @JvmStatic
    fun upsertAttributes(context: Context, operateName: String, attributes: Map<String, String>, callback: XGIOperateCallback?) {
        val edit = XGPushConfig.prefs(context).edit()
        attributes.forEach { (k, v) -> edit.putString("attr_$k", v) }
        edit.apply()
        callback?.onSuccess(operateName, 0)
    }
}
