package com.zenlelix.rocket.commonlibrary.global

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.UpdateType
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.build.AppRouter
import java.util.Locale

/**
 * The app's global state: the build config handed over by the app component (name.app), and the
 * settings kept in MMKV. Several call sites reach the same object under other names (instance,
 * assistant, assistantRepository).
 */
object BoosterState2 {

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    private val gson = Gson()

    val instance get() = this
    val assistant get() = this
    val assistantRepository get() = this

    private var cachedBuildConfig: AppBuildConfig? = null

    /**
     * Asked once from the app component; null until the app answers action.app.getBuildConfig.
     */
    fun getAppBuildConfig(): AppBuildConfig? {
        return cachedBuildConfig ?: AppRouter.getAppBuildConfig()?.also { cachedBuildConfig = it }
    }

    val buildConfig: AppBuildConfig? get() = getAppBuildConfig()

    fun getAppInfo() = getAppBuildConfig()

    fun getAppConfig() = getAppBuildConfig()

    fun getEnvironment() = getAppBuildConfig()

    fun getProductInfo() = getAppBuildConfig()

    /** Logging and debug output run only in debug mode. */
    val isEnabled: Boolean get() = AppDeviceHelper.isDebugMode()

    fun isUserLogined(): Boolean = UserRouter.getUserDataInterface()?.isUserLoggedIn() == true

    fun getUid(): String = DeviceUtils.getUniqueDeviceId()

    fun getScreenResolution(): String = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    // Update check result, kept for this run only.
    @Volatile
    private var updateType: UpdateType = UpdateType.NO_UPDATE

    fun getUpdateType(): UpdateType = updateType

    fun setUpdateType(type: UpdateType) {
        updateType = type
    }

    fun isUpdateIgnored(packageName: String?, versionCode: Number?): Boolean {
        if (packageName == null || versionCode == null) return false
        return mmkv.getLong("key_ignored_version_$packageName", -1L) == versionCode.toLong()
    }

    fun isIgnoredVersion(packageName: String?, versionCode: Number?) = isUpdateIgnored(packageName, versionCode)

    fun setIgnoredVersion(packageName: String?, versionCode: Number?) {
        if (packageName == null || versionCode == null) return
        mmkv.putLong("key_ignored_version_$packageName", versionCode.toLong())
    }

    // Global config, cached for the next start.
    fun saveGlobalConfig(config: GlobalConfig?) {
        if (config == null) mmkv.removeValueForKey("key_global_config")
        else mmkv.putString("key_global_config", gson.toJson(config))
    }

    fun getGlobalConfig(): GlobalConfig? {
        val json = mmkv.getString("key_global_config", null) ?: return null
        return runCatching { gson.fromJson(json, GlobalConfig::class.java) }.getOrNull()
    }

    // Privacy policy consent and the protocol version it was given for. Its own key: LocalSettings'
    // "agreedPolicy" is the auto-start switch (AppStateStore.policyAgreed).
    fun isPrivacyEnabled(): Boolean = mmkv.getBoolean("key_privacy_agreed", false)

    fun setPrivacyAgreed(agreed: Boolean) {
        mmkv.putBoolean("key_privacy_agreed", agreed)
    }

    fun getStoredProtocolVersion(): Int = mmkv.getInt("key_protocol_version", -1)

    fun setStoredProtocolVersion(version: Int) {
        mmkv.putInt("key_protocol_version", version)
    }

    private var forbidAppIds: List<Long>? = null

    fun updateForbidAppIdList(list: String?) {
        forbidAppIds = list?.split(",")?.mapNotNull { it.trim().toLongOrNull() }
    }

    val forbidAppIdList: List<Long>? get() = forbidAppIds

    // Locale chosen in the app's language setting; null follows the system.
    val selectedLocale: Locale?
        get() = mmkv.getString("key_selected_locale", null)?.let { Locale.forLanguageTag(it) }

    fun getLocale(): Locale? = selectedLocale

    fun saveLocale(locale: Locale?) {
        if (locale == null) mmkv.removeValueForKey("key_selected_locale")
        else mmkv.putString("key_selected_locale", locale.toLanguageTag())
    }

    // Region choice: each region game id points at the region id chosen in its group (0 = none).
    fun setRegion(gameId: Long, regionId: Long) {
        mmkv.putLong("key_region_$gameId", regionId)
    }

    fun clearRegion(gameId: Long) {
        mmkv.removeValueForKey("key_region_$gameId")
    }

    fun getParentRegion(gameId: Long): Long = mmkv.getLong("key_region_$gameId", 0L)

    fun saveSelectedRegionGameId(gameId: Long, regionGameId: Long) {
        setRegion(gameId, regionGameId)
        if (regionGameId != 0L) setRegion(regionGameId, regionGameId)
    }

    // Packages held back from the download check; refreshPackage releases one.
    private val lockedPackages = mutableSetOf<String>()

    @Synchronized
    fun refreshPackage(packageName: String) {
        lockedPackages.remove(packageName)
    }

    @Synchronized
    fun isLocked(packageName: String?): Boolean = packageName != null && lockedPackages.contains(packageName)

    // Packages with fast install (SFI) turned on in the debug page.
    fun getSfiEnabledPackages(): List<String>? = readList("key_sfi_packages")

    fun setSfiEnabledPackages(list: List<String>) = writeList("key_sfi_packages", list)

    // The translate service's enabled packages (useSfiSandbox): the SFI ones of the debug page.
    fun getPackageList(): List<String>? = getSfiEnabledPackages()

    fun getSearchHistory(): List<String>? = readList("key_search_history")

    fun saveSearchHistory(list: List<String>) = writeList("key_search_history", list)

    private fun readList(key: String): List<String>? {
        val json = mmkv.getString(key, null) ?: return null
        return runCatching { gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type) }.getOrNull()
    }

    private fun writeList(key: String, list: List<String>) {
        mmkv.putString(key, gson.toJson(list))
    }

    // Boost modes: dual channel needs Wi-Fi and mobile data both on.
    fun isDualChannelSupported(): Boolean = NetworkUtils.getWifiEnabled() && NetworkUtils.getMobileDataEnabled()

    fun isDoubleChannelEnabled(): Boolean = isDualChannelSupported()

    fun isSmartDoubleChannelPreferred(): Boolean = isDualChannelSupported()

    // Node list confirmations, until the user asks not to see them again.
    fun shouldConfirmNodeChange(): Boolean = mmkv.getBoolean("key_show_switch_tip", true)

    fun setShowSwitchTip(show: Boolean) {
        mmkv.putBoolean("key_show_switch_tip", show)
    }

    fun shouldConfirmAutoNode(): Boolean = mmkv.getBoolean("key_show_node_dialog", true)

    fun setShowNodeDialog(show: Boolean) {
        mmkv.putBoolean("key_show_node_dialog", show)
    }

    // My-game hide tip and confirmation.
    fun isHideTipPending(): Boolean = mmkv.getBoolean("key_hide_tip_pending", true)

    fun setHideTipPending(pending: Boolean) {
        mmkv.putBoolean("key_hide_tip_pending", pending)
    }

    fun isHideConfirmRequired(): Boolean = mmkv.getBoolean("key_hide_confirm_required", true)

    fun setHideConfirmRequired(required: Boolean) {
        mmkv.putBoolean("key_hide_confirm_required", required)
    }

    // Personal settings page: the personalised-component and ad-recommendation switches.
    var isEnableComponent: Boolean
        get() = mmkv.getBoolean("key_enable_component", true)
        set(value) {
            mmkv.putBoolean("key_enable_component", value)
        }

    var adEnable: Boolean
        get() = mmkv.getBoolean("key_ad_enable", true)
        set(value) {
            mmkv.putBoolean("key_ad_enable", value)
        }

    fun isLiteMode(): Boolean = mmkv.getBoolean("key_lite_mode", false)

    fun setLiteMode(enabled: Boolean) {
        mmkv.putBoolean("key_lite_mode", enabled)
    }

    // Notification tip on the user page.
    fun isNotificationTipsEnabled(): Boolean = mmkv.getBoolean("key_notification_tips_enabled", true)

    fun canShowNotificationTips(): Boolean = isPrivacyEnabled()

    fun getNotificationTipsCloseTime(): Long = mmkv.getLong("key_notification_tips_close_time", 0L)

    fun setNotificationTipsCloseTime(time: Long) {
        mmkv.putLong("key_notification_tips_close_time", time)
    }

    // Praise (rating) prompt.
    fun isPraised(): Boolean = mmkv.getBoolean("key_praised", false)

    fun setPraised(praised: Boolean) {
        mmkv.putBoolean("key_praised", praised)
    }

    fun lastPraiseTime(): Long = mmkv.getLong("key_last_praise_time", 0L)

    fun setLastPraiseTime(time: Long) {
        mmkv.putLong("key_last_praise_time", time)
    }

    // The same settings under the names the livedata.AppSettings callers use.
    fun getSearchHistoryKeywords(): List<String>? = getSearchHistory()

    fun setSearchHistoryKeywords(list: List<String>) = saveSearchHistory(list)

    fun isMyGameLiteMode(): Boolean = isLiteMode()

    fun setMyGameLiteMode(enabled: Boolean) = setLiteMode(enabled)

    fun isShowHideGameTips(): Boolean = isHideTipPending()

    fun setShowHideGameTips(show: Boolean) = setHideTipPending(show)

    fun isHidePlayedGameDialog(): Boolean = isHideConfirmRequired()

    fun setHidePlayedGameDialog(show: Boolean) = setHideConfirmRequired(show)

    val userLocale: Locale? get() = selectedLocale

    fun setRegionTimestamp(gameId: Long, regionId: Long) = setRegion(gameId, regionId)

    // Games the user hid from the my-game list, by package.
    val hideGamePackages: List<String>? get() = readList("key_hide_game_packages")

    fun addHideGamePackage(packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        val list = hideGamePackages.orEmpty()
        if (!list.contains(packageName)) writeList("key_hide_game_packages", list + packageName)
    }

    // Packages whose sandbox import notice the user turned off.
    fun disableNoticeFor(packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        val list = readList("key_tapbox_no_notice_packages").orEmpty()
        if (!list.contains(packageName)) writeList("key_tapbox_no_notice_packages", list + packageName)
    }

    val isHidePlayedGame: Boolean get() = mmkv.getBoolean("key_hide_played_game", false)

    fun setAppNotificationPermissionDeniedTime(time: Long) {
        mmkv.putLong("key_notification_permission_denied_time", time)
    }

    // Update check state for this run: -1 means no check has been decided yet.
    private var updateIndex = -1

    val currentIndex: Int get() = updateIndex

    fun setCurrentIndex(index: Int) {
        updateIndex = index
    }

    // How many times the app has been started.
    val openTimes: Int get() = mmkv.getInt("key_open_times", 0)

    fun setOpenTimes(times: Int) {
        mmkv.putInt("key_open_times", times)
    }

    /**
     * Restores in-memory state kept from the last run (the forbidden app ids of the cached global
     * config) before the new config arrives.
     */
    fun restorePreferences() {
        getGlobalConfig()?.let { updateForbidAppIdList(it.forbidAppIdList) }
    }
}
