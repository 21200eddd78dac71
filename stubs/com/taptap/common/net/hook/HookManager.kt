// Stand-in for the maker's net SDK class com.taptap.common.net.hook.HookManager (not served):
// keeps what TapApiHelper.init hands it for later lookups.
package com.taptap.common.net.hook

import android.content.Context
import com.taptap.common.net.bridge.WebBridge
import retrofit2.Retrofit

class HookManager private constructor() {
    var context: Context? = null
        private set
    var retrofit: Retrofit? = null
        private set
    var retrofitForPost: Retrofit? = null
        private set
    var hook: WebBridge? = null
        private set

    fun init(context: Context, retrofit: Retrofit, retrofitForPost: Retrofit, hook: WebBridge) {
        this.context = context.applicationContext ?: context
        this.retrofit = retrofit
        this.retrofitForPost = retrofitForPost
        this.hook = hook
    }

    companion object {
        private val instance = HookManager()

        @JvmStatic
        fun getInstance(): HookManager = instance
    }
}
