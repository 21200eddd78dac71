/*
 * Wires the networking stack once at startup. init stores the WebBridge for later lookup,
 * initializes HookManager with both Retrofit instances, and sets up TapApiManager with those
 * Retrofits and a single CommonRequestIntercept.
 */
package com.taptap.common.net

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.taptap.common.net.hook.HookManager
import com.taptap.common.net.bridge.WebBridge
import compat.net.api.TapApiManager
import retrofit2.Retrofit

object TapApiHelper {

    private var hook: WebBridge? = null

    /**
     * Before init this logs an error and returns null.
     */
    fun getHook(): WebBridge? {
        if (hook == null) {
            Log.e("TapApiHelper", "hook is null.")
        }
        return hook
    }

    fun init(
        context: Context,
        defaultDomain: String,
        gson: Gson,
        retrofit: Retrofit,
        retrofitForPost: Retrofit,
        hookTap: WebBridge
    ) {
        hook = hookTap
        HookManager.getInstance().init(context, retrofit, retrofitForPost, hookTap)
        TapApiManager.instance.apply {
            setRetrofits(retrofit, retrofitForPost)
            // Clearing first means a repeated init leaves only the newest interceptor registered.
            clearInterceptors()
            addInterceptor(CommonRequestIntercept(context, defaultDomain, gson, hookTap))
        }
    }
}
