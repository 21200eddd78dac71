/*
 * Declares login observers; only onUserChanged must be implemented, because the other four
 * callbacks have empty default bodies.
 */
package com.zenlelix.rocket.commonlibrary.user

import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo

/**
 * Callback interface for observing authentication state changes.
 */
interface LoginListener {



    fun onUserChanged(userInfo: LoginInfo)

    fun onLoginError(error: Throwable) {}

    fun onLoginSuccess(userInfo: LoginInfo) {}

    fun onLogout() {}

    fun onRefresh() {}
}
