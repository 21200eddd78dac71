package com.zenlelix.rocket.commonlibrary.network

import com.google.gson.Gson

/**
 * The plain Gson the store beans (AppInfo and its list parsers) are read with.
 */
object GsonHolder {
    val gson: Gson = Gson()
}
