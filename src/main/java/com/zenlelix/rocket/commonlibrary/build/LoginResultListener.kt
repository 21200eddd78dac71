package com.zenlelix.rocket.commonlibrary.build

import g.a.b.a.a.a
import g.a.b.a.a.c
import g.a.b.a.a.k_2

interface LoginResultListener: k_2 {

    fun onLoginSuccess()
    fun onLoginFailure()
    fun onLoginCancel()

    // Dispatches the login result code: 0 success, 1 cancel, -1 failure
    override fun a(publisher: a?, result: c?) {
        // A missing result, or any code other than 0, 1 or -1, calls none of the callbacks.
        val loginResult = result?.a("key.user.loginResult") as Int?
        when (loginResult) {
            0 -> {
                onLoginSuccess()
            }
            1 -> {
                onLoginCancel()
            }
            -1 -> {
                onLoginFailure()
            }
        }
    }
}
