/*
 * Shows a cache size in bytes on the settings screen. A size of zero or less disables the clear
 * control and shows 0MB. Any positive size enables it and is labelled no lower than 1MB.
 */
package com.zenlelix.rocket.moudle.user.features.setting

import com.zenlelix.rocket.base.util.disable
import com.zenlelix.rocket.base.util.enable
import com.zenlelix.rocket.commonlibrary.booster.FileSizeFormatter

internal fun CacheSizeUpdater(size: Long, activity: SettingActivity) {
    if (size <= 0) {
        activity.binding.settingCacheClearContainer.disable()
        activity.binding.settingCacheSize.text = "0MB"
    } else {
        activity.binding.settingCacheClearContainer.enable()
        // Anything up to 1 MB is shown as 1MB
        if (size <= 1024*1024L) {
            activity.binding.settingCacheSize.text = "1MB"
        } else {
            activity.binding.settingCacheSize.text = FileSizeFormatter.format(size)
        }
    }
}
