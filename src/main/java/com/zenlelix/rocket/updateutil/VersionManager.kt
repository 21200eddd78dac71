/*
 * Asks the server whether a newer app version exists and, when the answer calls for it, shows an
 * update dialog over the top activity. The listeners registered in init call
 * AppActions.checkUpdate when the app status changes or the network comes back. checkUpdate runs
 * at most one request coroutine at a time on the main scope, maps the reply to an UpdateType,
 * saves it in MessageCenterManager, and asks isUpdateNeeded whether to prompt.
 * AppStateStore.flagLiveData is true while the dialog is open. On dismissal, or when no dialog is
 * shown, showMainIfNeeded passes the main activity to BaseApplication.onMainActLoaded.
 */
package com.zenlelix.rocket.updateutil

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.bean.UpdateType
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.global.MessageCenterManager
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.xuexiang.xupdate.XUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

object VersionManager {
    private val iApiServer: IBriroRexApi by BaseApplication.instance.instance()

    /**
     * Main.immediate keeps collection on the main thread, which the dialog building and LiveData
     * value assignments below require.
     */
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.Main.immediate) }

    private val scope by scopeLazy

    /**
     * Kept in a field so one listener instance is created and registered.
     */
    private val managerLazy = lazy {
        AppStatusListener {
            AppActions.checkUpdate(BaseApplication.instance)
        }
    }
    private val manager by managerLazy

    /**
     * This runs once, on first use of the object: app status changes and networkAvailable becoming true
     * each trigger a check.
     */
    init {
        AppUtils.registerAppStatusChangedListener(manager)
        AppStateStore.networkAvailable.observeForever { onFlagChanged(it) }
    }

    /**
     * Holds the last launched check so that calls arriving while it is active are dropped, not
     * queued.
     */
    private var updateJob: Job? = null

    /**
     * Only true starts a check; false and null are ignored.
     */
    private fun onFlagChanged(flag: Boolean?) {
        if (flag == true) {
            AppActions.checkUpdate(BaseApplication.instance)
        }
    }

    fun checkUpdate(context: Context, passIgnore: Boolean, errorCallback: (Throwable) -> Unit) {
        // 有任务正在查，不再触发
        if (updateJob?.isActive == true) {
            return
        }

        updateJob = scope.launch {
            iApiServer.requestBoosterWithParams(
                "v1/game/app/ver",
                hashMapOf("is_first_report" to MessageCenterManager.isFirstReport().toString()),
                UpdateResp::class.java,
                false
            ).collect { result ->
                this@VersionManager.apply {
                    // Becomes true only when a dialog is built. It stays false on failure, when no
                    // update is needed, or when there is no top activity, so the main screen is
                    // shown directly.
                    var updateOnUpdate = false
                    result.onSuccess {
                        MessageCenterManager.setUpdateChecked(false)
                        // A missing or unknown value falls back to NO_UPDATE, which isUpdateNeeded
                        // never accepts.
                        val type = UpdateType.values().find { o -> o.value == it.updateType }
                            ?: UpdateType.NO_UPDATE
                        MessageCenterManager.setUpdateType(type)
                        if (isUpdateNeeded(type, passIgnore)) {
                            findTopActivity()?.let { act ->
                                updateOnUpdate = true
                                val builder = XUpdate.newBuild(act)
                                builder.promptThemeColor(ContextCompat.getColor(act, 2131099718))
                                builder.updateUrl("updateUrl")
                                builder.supportBackgroundUpdate(true)
                                builder.setOnDismissListener(DialogInterface.OnDismissListener {
                                    showMainIfNeeded(act)
                                    AppStateStore.flagLiveData.value = false
                                })
                                builder.update()
                                // Set after update() is called; the dismiss listener sets it back
                                // to false.
                                AppStateStore.flagLiveData.value = true
                                if (type == UpdateType.FORCE_UPDATE) {
                                    // 强更，停止加速
                                    GameBoosterHelper.stopGameBooster("force update")
                                }
                            }
                        }
                    }
                    result.onFailure {
                        errorCallback(it)
                    }

                    // This runs for both success and failure results.
                    if (!updateOnUpdate) {
                        // 当次版本检测未触发更新
                        showMainIfNeeded(context)
                    }
                }
            }
        }
    }

    /**
     * Uses the given context if it is MainActivityV2; otherwise it searches the activity list. If
     * neither gives one, nothing happens.
     */
    private fun showMainIfNeeded(context: Context) {
        val first =
            if (context is MainActivityV2) context else ActivityUtils.getActivityList()
                ?.find { it is MainActivityV2 }
        if (first is MainActivityV2) {
            BaseApplication.instance.onMainActLoaded(first)
        }
    }

    private fun isUpdateNeeded(updateType: UpdateType?, passIgnore: Boolean): Boolean {
        val currentTime = System.currentTimeMillis()
        // Integer division truncates, so 12 h 59 min gives 12, which does not pass the > 12 test.
        val hourDiff = (currentTime - MessageCenterManager.getLastCheckTime()) / 1000 / 60 / 60
        val isLongerThanHours = hourDiff > 12
        val todayStr = TimeUtils.millis2String(currentTime, "yyyy-MM-dd")
        val checkedDay = TimeUtils.millis2String(MessageCenterManager.getLastCheckTime(), "yyyy-MM-dd")
        val isDayChanged = todayStr != checkedDay
        // Both conditions must hold unless passIgnore is set. For example, a last check at 20:00
        // and now 09:00 the next day gives 13 hours and a new date, so it passes. A last check at
        // 01:00 and now 14:00 the same day gives 13 hours but the same date, so it fails.
        val isTimePass = (isLongerThanHours && isDayChanged) || passIgnore
        // && binds tighter than ||, so FORCE_UPDATE skips the timing test. UPDATE and GRAY_UPDATE
        // both need isTimePass.
        return (updateType == UpdateType.UPDATE || updateType == UpdateType.GRAY_UPDATE) && isTimePass || updateType == UpdateType.FORCE_UPDATE
    }
}
