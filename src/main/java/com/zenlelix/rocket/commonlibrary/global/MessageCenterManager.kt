package com.zenlelix.rocket.commonlibrary.global

import com.tencent.mmkv.MMKV
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.UpdateType

/**
 * The launch, tip, guide and update-check settings the launcher, the main screen and the update
 * check read, kept in the default MMKV store. The global config and update state are the ones
 * BoosterState2 holds.
 */
object MessageCenterManager {

    private val mmkv: MMKV get() = MmkvStore.getDefaultStore()

    fun getGlobalConfig(): GlobalConfig? = BoosterState2.getGlobalConfig()

    /** Times the app has been opened, as App counts them at each start. */
    fun getLaunchCount(): Int = BoosterState2.openTimes

    fun setAccelerationEnabled(enabled: Boolean) {
        mmkv.putBoolean("key_acceleration_enabled", enabled)
    }

    fun isNotificationTipEnabled(): Boolean = mmkv.getBoolean("key_notification_tip_enabled", true)

    fun isNotificationTipShown(): Boolean = mmkv.getBoolean("key_notification_tip_shown", false)

    fun setNotificationTipShown(shown: Boolean) {
        mmkv.putBoolean("key_notification_tip_shown", shown)
    }

    fun isGuideEnabled(): Boolean = mmkv.getBoolean("key_boost_guide_enabled", true)

    fun isGuidePending(): Boolean = mmkv.getBoolean("key_boost_guide_pending", true)

    fun setGuidePending(pending: Boolean) {
        mmkv.putBoolean("key_boost_guide_pending", pending)
    }

    /** True until an update check has succeeded once. */
    fun isFirstReport(): Boolean = mmkv.getBoolean("key_update_first_report", true)

    fun setUpdateChecked(firstReport: Boolean) {
        mmkv.putBoolean("key_update_first_report", firstReport)
    }

    fun setUpdateType(type: UpdateType) = BoosterState2.setUpdateType(type)

    fun getLastCheckTime(): Long = mmkv.getLong("key_update_last_check_time", 0L)

    /** Whether the update of this package and version was set aside by the user. */
    fun shouldNotify(packageName: String?, versionCode: Number?): Boolean =
        BoosterState2.isUpdateIgnored(packageName, versionCode)
}
