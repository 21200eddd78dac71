/*
 * Opens the device notification settings through AppDeviceHelper, then records a click event whose
 * path is the hosting fragment's name.
 */
package com.zenlelix.rocket.moudle.user.fragment

import android.content.Context
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.moudle.user.R

internal class EnableNotificationAction(
    private val context: Context,
    private val fragment: MineFragment
) : () -> Unit {

    override fun invoke() {
        AppDeviceHelper.openNotificationSettings(context)
        AnalyticsEventBuilder().apply {
            setPath(fragment.getName())
            setAction("OtherClick")
            type = "BottomBarClick"
            identify = "notice"
            // The tip text sent under "context" is the localized string the user sees. It is read
            // at click time, so it follows the current locale.
            putParam("context", ResourceUtils.getString(R.string.tap_booster_open_notification_tips))
            logClick()
        }
    }
}
