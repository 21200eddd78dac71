/*
 * Failure callback that ignores the throwable and shows the text fixed at construction as a short
 * toast.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2

/**
 * 请求失败时展示提示
 */
internal class FailureToast(
    private val failedToastContent: String
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ToastUtils2.showShortText(failedToastContent)
    }
}
