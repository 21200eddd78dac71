package com.zenlelix.rocket.commonlibrary.action

/**
 * 登录
 */
interface LoginCallback : h.a.b.a.a.k_2 {
    fun onLoginSuccess()

    /**
     * 重试
     */
    fun onLoginRetry()

    fun onLoginRegister()

    fun onLoginFailed()

    override fun a(host: h.a.b.a.a.a?, result: h.a.b.a.a.c?) {
        // Codes: 0 success, 1 register, 2 retry, -1 failed. A null result or any other code calls
        // nothing.
        when (result?.g<Int>("key.user.loginResult")) {
            0 -> onLoginSuccess()
            1 -> onLoginRegister()
            2 -> onLoginRetry()
            -1 -> onLoginFailed()
        }
    }
}
