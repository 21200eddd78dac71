/*
 * Builds the shared request headers: a bearer token for the signed-in user, a cached location
 * string, the Android ID and the app version name. Location starts unknown, and getHeaders starts
 * a background geo-IP lookup while it is null, so headers built before the lookup finishes have no
 * X-Loc. One shared instance is reached through getInstance.
 */
package com.zenlelix.rocket.widget.api

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.analytics3.AnalyticsCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class HeaderManager {
    @Volatile
    private var location: String? = null
    @Volatile
    private var loading: Boolean = false
    fun getHeaders(): Map<String, String> {
        return HashMap<String, String>().apply {
            // 将验证码保存至请求头
            UserRouter.getUserService()?.getUserInfo()?.let {
                put("Authorization", "Bearer ${it.token}")
            }
            // A failed lookup or an empty IP leaves location null, so a later call tries again.
            if (location == null) {
                loadLocation()
            }
            location?.let {
                put("X-Loc", it)
            }
            put(
                "X-Device-ID",
                DeviceUtils.getAndroidID()
            )
            put("X-App-Version", BoosterState2.buildConfig?.versionName ?: "")
        }
    }

    // Fetches the location header value in the background, at most one request at a time.
    fun loadLocation() {
        // The check and the set happen under one lock, so concurrent callers cannot both launch a
        // lookup.
        synchronized(this) {
            if (loading) return
            loading = true
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val list = AnalyticsCenter.getGeoIP().takeIf { it.ip.isNotEmpty() }
                if (list != null) {
                    location = GsonUtils.toJson(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is reached after success or a caught exception, which lets the next null check
            // start a fresh lookup.
            loading = false
        }
    }

    private object SingletonHolder {
        private val INSTANCE = HeaderManager()

        fun getInstance() = INSTANCE
    }

    companion object {
        fun getInstance() = SingletonHolder.getInstance()
    }
}
