/*
 * A no-argument callable for the settings screen that clears the cache, then resets that screen's
 * cache row and shows a success toast.
 */
package com.zenlelix.rocket.moudle.user.features.setting

import views.disable
import com.zenlelix.rocket.commonlibrary.utils.ToastUtil
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.features.memory.CacheClear
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity.Companion.getBinding

internal class ClearCacheAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        CacheClear.clearCache(activity)
        // This runs only after clearCache returns, so if clearCache throws, the row stays enabled
        // and keeps its old size.
        activity.getBinding().settingCacheClearContainer.disable()
        activity.getBinding().settingCacheClearSize.text = "0MB"
        ToastUtil.show(R.string.tap_booster_clean_cache_success)
    }
}
