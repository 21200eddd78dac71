// Stand-in for the maker's net SDK class com.taptap.common.net.auth.token.TokenManager (not
// served): remembers the token endpoint and returns or clears the device token LoginInfoStore holds.
package com.taptap.common.net.auth.token

import android.content.Context
import com.google.gson.Gson
import com.taptap.common.net.LoginInfo

class TokenManager private constructor() {
    private var context: Context? = null
    var domain: String? = null
        private set
    var tokenUrl: String? = null
        private set

    fun init(context: Context, domain: String, gson: Gson, tokenUrl: String) {
        this.context = context.applicationContext ?: context
        this.domain = domain
        this.tokenUrl = tokenUrl
    }

    fun currentLoginInfo(): LoginInfo? = context?.let { LoginInfoStore.load(it) }

    /** The device token (access token of the stored LoginInfo), sent as X-DT. */
    fun currentDeviceToken(): String? = currentLoginInfo()?.accessToken

    /** Forgets the stored device token, so the next request fetches a new one. */
    fun clearToken() {
        context?.let { LoginInfoStore.save(it, null) }
    }

    companion object {
        private val instance = TokenManager()

        @JvmStatic
        fun getInstance(): TokenManager = instance
    }
}
