/*
 * Keeps the current LoginInfo in memory, backed by a string in the default MMKV store under one
 * key. Reads parse that string with Gson only while the cache is empty. Writes replace both
 * copies. Both paths push the uid to MmkvStore.setUserId.
 */
package com.zenlelix.rocket.user.repository.datasource

import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.base.injection.AppInitializer
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo

class LoginInfoStore : AppInitializer() {

    private var loginInfo: LoginInfo? = null

    init {
        // Loading at construction fills the cache and sets the user id before any caller asks.
        getLoginInfo()
    }

    fun getLoginInfo(): LoginInfo? {
        // Only a cache hit skips storage, so a null login retries the read on every call.
        if (loginInfo != null) return loginInfo
        val loginInfoJson = MmkvStore.getDefaultStore().getString(LOGIN_INFO, null)
        if (loginInfoJson.isNullOrBlank()) {
            loginInfo = null
        } else {
            try {
                val info = GsonUtils.fromJson(loginInfoJson, LoginInfo::class.java)
                loginInfo = info
                // If parsing yields null, the user id becomes the text "null".
                MmkvStore.setUserId(info?.uid.toString())
            } catch (e: Exception) {
                // Unparseable stored data leaves the login info unset
            }
        }
        return loginInfo
    }

    fun setLoginInfo(info: LoginInfo?) {
        loginInfo = info
        MmkvStore.getDefaultStore().putString(LOGIN_INFO, info.toString())
        MmkvStore.setUserId(info?.uid.toString())
    }

    companion object {
        private const val LOGIN_INFO = "loginInfo_new"
    }
}
