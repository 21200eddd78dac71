// Stand-in for the Tencent TPNS push SDK's XGPushConfig (not served): keeps the push settings in the
// app's SharedPreferences; the token is the one XGPushManager.registerPush issued.
package com.tencent.android.tpush

import android.content.Context

object XGPushConfig {
    internal fun prefs(context: Context) = context.getSharedPreferences("tpush_config", Context.MODE_PRIVATE)

    private fun put(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()

    /**
     * The SDK acts on these settings; this stub only stores them in tpush_config, and nothing here
     * reads them back.
     */
    @JvmStatic fun enableDebug(context: Context, debug: Boolean) = prefs(context).edit().putBoolean("debug", debug).apply()
    @JvmStatic fun enableOtherPush(context: Context, enable: Boolean) = prefs(context).edit().putBoolean("other_push", enable).apply()
    @JvmStatic fun enablePullUpOtherApp(context: Context, enable: Boolean) = prefs(context).edit().putBoolean("pull_up", enable).apply()
    @JvmStatic fun setAccessId(context: Context, accessId: Long) = prefs(context).edit().putLong("access_id", accessId).apply()
    @JvmStatic fun setAccessKey(context: Context, key: String) = put(context, "access_key", key)
    @JvmStatic fun setMiPushAppId(context: Context, id: String) = put(context, "mi_id", id)
    @JvmStatic fun setMiPushAppKey(context: Context, key: String) = put(context, "mi_key", key)
    @JvmStatic fun setMzPushAppId(context: Context, id: String) = put(context, "mz_id", id)
    @JvmStatic fun setMzPushAppKey(context: Context, key: String) = put(context, "mz_key", key)
    @JvmStatic fun setOppoPushAppId(context: Context, id: String) = put(context, "oppo_id", id)
    @JvmStatic fun setOppoPushAppKey(context: Context, key: String) = put(context, "oppo_key", key)

    /** Null until registration succeeded. */
    @JvmStatic fun getToken(context: Context): String? = prefs(context).getString("token", null)

    /**
     * This only stores 0; the SDK also clears the icon badge.
     */
    @JvmStatic fun resetBadgeNum(context: Context) = prefs(context).edit().putInt("badge", 0).apply()
}
