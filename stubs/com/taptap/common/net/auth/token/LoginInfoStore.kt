// Stand-in for the maker's net SDK class com.taptap.common.net.auth.token.LoginInfoStore (not
// served): keeps the device token (LoginInfo) in shared preferences as JSON.
package com.taptap.common.net.auth.token

import android.content.Context
import com.google.gson.Gson
import com.taptap.common.net.LoginInfo

object LoginInfoStore {
    private const val PREFS = "tap_login_info"
    private const val KEY = "login_info"

    fun save(context: Context, info: LoginInfo?) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, info?.let { Gson().toJson(it) })
            .apply()
    }

    fun load(context: Context): LoginInfo? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?.let { runCatching { Gson().fromJson(it, LoginInfo::class.java) }.getOrNull() }
}
