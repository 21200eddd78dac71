package com.zenlelix.rocket.commonlibrary.action

interface ShareCallback : h.a.b.a.a.k_2 {
    fun onShareFailed()

    fun onShareSuccess()

    fun onShareCancel()

    override fun a(host: h.a.b.a.a.a?, result: h.a.b.a.a.c?) {
        // Codes: 0 success, 1 cancel, -1 failed. Anything else, or null, is ignored.
        when (result?.g<Int>("key.share.result")) {
            0 -> onShareSuccess()
            1 -> onShareCancel()
            -1 -> onShareFailed()
        }
    }
}
