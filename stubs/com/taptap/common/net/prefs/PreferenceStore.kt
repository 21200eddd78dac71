// Stand-in for the maker's net SDK com.taptap.common.net.prefs.PreferenceStore (not served): small
// flags kept in the app's shared preferences. getBoolean reads a flag; readBoolean reads it once
// and clears it, as the download cleaner uses it to mark its first-run cleanup done.
package com.taptap.common.net.prefs

import android.content.Context

object PreferenceStore {
    private const val FILE = "tap_common_prefs"

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, default)

    fun readBoolean(context: Context, key: String, default: Boolean): Boolean {
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val value = prefs.getBoolean(key, default)
        prefs.edit().putBoolean(key, false).apply()
        return value
    }
}
