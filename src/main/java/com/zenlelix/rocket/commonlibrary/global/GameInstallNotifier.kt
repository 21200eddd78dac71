/*
 * Broadcasts app install and uninstall progress over one LiveEventBus channel, keyed
 * "live_data_key_game_install". The notify methods wrap a state and package name into
 * AppInstallData and post it. subscribe ties a forever observer to a LifecycleOwner: it registers
 * on onCreate, unregisters on onDestroy, and forwards only Installed and UnInstalled events to the
 * two callbacks. addObserver and removeObserver let callers manage raw observers themselves.
 */
package com.zenlelix.rocket.commonlibrary.global

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenlelix.rocket.base.integration.subscribeLifecycle

object GameInstallNotifier {

    /**
     * tapBox is chosen by callers, except notifyUnInstallBegin, which always sets it to true.
     */
    data class AppInstallData(
        val installState: InstallState,
        val pkgName: String,
        val tapBox: Boolean
    )

    enum class InstallState {
        // 已安装
        Installed,

        // 已卸载
        UnInstalled,

        // 开始安装
        InstallBegin,

        // 安装失败
        InstallFailed,

        // 开始卸载
        UnInstallBegin
    }

    /**
     * Used in addObserver to stop the same observer from being registered twice. Observers created
     * by subscribe are not tracked here.
     */
    private val observers = LinkedHashSet<Observer<AppInstallData>>()

    /**
     * A null event is dropped. InstallBegin, InstallFailed and UnInstallBegin match neither
     * branch, so no callback fires for them.
     */
    private fun dispatchInstallState(
        gameInstallCallback: ((String) -> Unit),
        gameUninstallCallback: ((String) -> Unit),
        data: AppInstallData?
    ) {
        data?.let {
            if (it.installState == InstallState.Installed) {
                gameInstallCallback.invoke(it.pkgName)
            } else if (it.installState == InstallState.UnInstalled) {
                gameUninstallCallback.invoke(it.pkgName)
            }
        }
    }

    fun subscribe(
        lifecycleOwner: LifecycleOwner,
        gameInstallCallback: ((String) -> Unit),
        gameUninstallCallback: ((String) -> Unit)
    ) {
        // Each call builds a new observer, so subscribing twice with the same callbacks makes both
        // callbacks fire twice per event.
        val observer = Observer<AppInstallData> { dispatchInstallState(gameInstallCallback, gameUninstallCallback, it) }
        subscribeLifecycle(lifecycleOwner) {
            // observeForever keeps delivering events while the owner is stopped, until onDestroy
            // removes the observer.
            onCreate = {
                LiveEventBus.get<AppInstallData>("live_data_key_game_install", AppInstallData::class.java).observeForever(observer)
            }

            onDestroy = {
                LiveEventBus.get<AppInstallData>("live_data_key_game_install", AppInstallData::class.java).removeObserver(observer)
            }
        }
    }

    fun notifyInstalled(pkgName: String, tapBox: Boolean = false) {
        val data = AppInstallData(InstallState.Installed, pkgName, tapBox)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install").post(data)
    }

    fun notifyInstallBegin(pkgName: String, tapBox: Boolean) {
        val data = AppInstallData(InstallState.InstallBegin, pkgName, tapBox)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install").post(data)
    }

    fun notifyInstallFailed(pkgName: String, tapBox: Boolean) {
        val data = AppInstallData(InstallState.InstallFailed, pkgName, tapBox)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install").post(data)
    }

    /**
     * If the observer is already in the set, it is not registered again.
     */
    fun addObserver(observer: Observer<AppInstallData>) {
        if (observers.contains(observer)) {
            return
        }

        observers.add(observer)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install", AppInstallData::class.java).observeForever(observer)
    }

    /**
     * Removing an observer that was never added leaves the set unchanged.
     */
    fun removeObserver(observer: Observer<AppInstallData>) {
        observers.remove(observer)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install", AppInstallData::class.java).removeObserver(observer)
    }

    fun notifyUnInstallBegin(pkgName: String) {
        val data = AppInstallData(InstallState.UnInstallBegin, pkgName, true)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install").post(data)
    }

    fun notifyUninstalled(pkgName: String, tapBox: Boolean = false) {
        val data = AppInstallData(InstallState.UnInstalled, pkgName, tapBox)
        LiveEventBus.get<AppInstallData>("live_data_key_game_install").post(data)
    }

}
