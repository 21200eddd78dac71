/*
 * Suspend callback that ignores its coroutine scope and shows the invalid-system-time string
 * resource as a short toast.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.extra.event.R
import kotlinx.coroutines.CoroutineScope

/**
 * 系统时间异常提示
 */
internal class TimeInvalidToast : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastUtils2.showShortRes(R.string.tap_booster_system_time_invalid)
    }
}
