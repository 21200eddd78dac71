/*
 * Failure callback that ignores the throwable and shows the fixed toast text given at
 * construction.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.utils.ToastUtil

private class ShowFailedToast(private val failedToastContent: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ToastUtil.showToast(failedToastContent)
    }
}
