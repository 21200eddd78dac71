/*
 * Each invocation saves the current time in milliseconds as the notification-permission-denied
 * time.
 */
package com.zenlelix.rocket.activity

import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import java.util.Date

object InstallTimeRecorder : () -> Unit {
    override fun invoke() {
        AppSettings.setAppNotificationPermissionDeniedTime(Date().time)
    }
}
