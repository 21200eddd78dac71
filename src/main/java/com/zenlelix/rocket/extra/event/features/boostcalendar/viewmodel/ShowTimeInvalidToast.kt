/*
 * Suspend callable that shows the toast from the system time invalid string resource each time it
 * is invoked, whatever scope is passed.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.utils.ToastUtil
import com.zenlelix.rocket.extra.event.R
import kotlinx.coroutines.CoroutineScope

private class ShowTimeInvalidToast {
    suspend operator fun invoke(scope: CoroutineScope) {
        ToastUtil.showToastRes(R.string.tap_booster_system_time_invalid)
    }
}
