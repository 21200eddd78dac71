// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask): the real one hands the order to
// Alipay's app or web page, which can't be had here (and its code can't be loaded on the test host).
// No money moves: it answers "6001" (the payer left without paying) unless a test's own call to
// answerNext gives the status Alipay would report for the next order. The orders handed in are kept.
package com.alipay.sdk.app

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

class PayTask(private val activity: Activity) {

    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        handed.add(orderInfo)
        return mapOf("resultStatus" to (next.getAndSet(null) ?: "6001"), "result" to "", "memo" to "")
    }

    companion object {
        private val next = AtomicReference<String?>()

        /** The order strings payV2 was handed, oldest first. */
        val handed = CopyOnWriteArrayList<String>()

        fun answerNext(status: String) = next.set(status)
    }
}
