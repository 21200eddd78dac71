/*
 * Loads the app-wide GlobalConfig from the server, publishes it through AppStateStore.globalConfig
 * and saves it with BoosterState2. init starts a fetch and adds a network observer that retries
 * once connectivity returns, while refresh forces a new fetch. fetchConfig returns early when a
 * config is cached and the call isn't forced, or when a request is already running. Otherwise it
 * posts any saved config and launches the request. On the main thread, success merges the
 * per-language config into cachedConfig, and failure posts a default GlobalConfig only when
 * nothing was published yet.
 */
package com.zenlelix.rocket.config

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.global.LocalSettings
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import org.kodein.di.instance

internal object GlobalConfigHelper {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    /**
     * Running request; fetchConfig checks isActive so at most one request started here runs at a
     * time.
     */
    private var requestJob: Job? = null

    /**
     * Set only after a successful fetch, on the main thread; once non-null, non-forced fetches
     * return immediately.
     */
    private var cachedConfig: GlobalConfig? = null

    fun init(context: Context) {
        fetchConfig()
        AppStateStore.networkAvailable.observeForever(::onNetworkChanged)
    }

    /**
     * The non-forced call does nothing once a fetch has succeeded, so regaining the network only
     * retries while no config has been fetched yet.
     */
    private fun onNetworkChanged(isAvailable: Boolean) {
        if (isAvailable) {
            fetchConfig(false)
        }
    }

    // Uses the config for the current language, filling empty fields from the zh_CN config.
    private fun resolveLocalConfig(resp: GlobalConfigResp): GlobalConfig {
        // For example, an en_US language picks resp.en, and any unmatched language falls back to
        // resp.cn.
        val globalConfig = when (LanguageHelper.getLanguageName()) {
            LanguageHelper.LocaleTag.EnUs.value -> resp.en
            LanguageHelper.LocaleTag.ZhTW.value -> resp.tw
            else -> resp.cn
        }
        // Data class equality: always true for the else branch, and also true when a localized
        // block matches cn exactly, so no merge is needed.
        if (resp.cn == globalConfig) {
            return globalConfig
        }
        val cn = resp.cn
        // Fields not listed here keep cn's values. For example, en.qrPrefix "" and cn.qrPrefix "x"
        // give "x".
        return resp.cn.copy(
            socialsConfig = firstNonEmpty(globalConfig.socialsConfig, cn.socialsConfig),
            frozenConfig = firstNonEmpty(globalConfig.frozenConfig, cn.frozenConfig),
            showSkipRegisterBindNumber = firstNonEmpty(globalConfig.showSkipRegisterBindNumber, cn.showSkipRegisterBindNumber),
            netCheckHost = firstNonEmpty(globalConfig.netCheckHost, cn.netCheckHost),
            downloadLines = firstNonEmpty(globalConfig.downloadLines, cn.downloadLines),
            downloadSourceTip = firstNonEmpty(globalConfig.downloadSourceTip, cn.downloadSourceTip),
            gmsAppPkgList = firstNonEmpty(globalConfig.gmsAppPkgList, cn.gmsAppPkgList),
            forbidAppIdList = firstNonEmpty(globalConfig.forbidAppIdList, cn.forbidAppIdList),
            enableGuest = firstNonEmpty(globalConfig.enableGuest, cn.enableGuest),
            qrPrefix = firstNonEmpty(globalConfig.qrPrefix, cn.qrPrefix),
            _innerUrlConfig = firstNonEmpty(
                globalConfig._innerUrlConfig,
                cn._innerUrlConfig
            ),
            _thirdPlatformConfig = firstNonEmpty(
                globalConfig._thirdPlatformConfig,
                cn._thirdPlatformConfig
            ),
            _innerCommonConfigString = firstNonEmpty(
                globalConfig._innerCommonConfigString,
                cn._innerCommonConfigString
            ),
            _innerVersionConfig = firstNonEmpty(
                globalConfig._innerVersionConfig,
                cn._innerVersionConfig
            ),
        )
    }

    /**
     * Null and "" both count as empty, so (null, "a") gives "a" and ("b", "a") gives "b".
     */
    private fun firstNonEmpty(primary: String?, fallback: String?): String? {
        return if (primary.isNullOrEmpty()) fallback else primary
    }

    /**
     * force skips only the cache check and not the running-request check, so refresh during an
     * active request does nothing.
     */
    private fun fetchConfig(force: Boolean = false) {
        if (!force) {
            if (cachedConfig != null) {
                return
            }
        }
        if (requestJob?.isActive == true) {
            return
        }
        // Posts the saved config, when there is one, before the network result arrives.
        BoosterState2.getGlobalConfig()?.let {
            AppStateStore.globalConfig.postValue(it)
        }
        // The empty catch drops exceptions thrown by the flow, so neither result callback runs for
        // them.
        requestJob = GlobalScope.launch {
            iBriroRexApi.requestBoosterWithParams(UrlConfig.clientConfigUrl, null, GlobalConfigResp::class.java, false)
                .catch { }
                .collect { result ->
                    result.onSuccess { data ->
                        launch(Dispatchers.Main) {
                            // State is written on Main so that cachedConfig and the LiveData value
                            // setter are only touched from the main thread.
                            cachedConfig = resolveLocalConfig(data)
                            BoosterState2.saveGlobalConfig(cachedConfig)
                            AppStateStore.globalConfig.value = cachedConfig
                            // A missing commonConfig or flag counts as disabled.
                            LocalSettings.setThemisEnabled(
                                cachedConfig?.commonConfig?.tapBoxThemisEnable ?: false
                            )
                        }
                    }
                    result.onFailure { throwable ->
                        launch(Dispatchers.Main) {
                            // Keeps a saved or earlier config. Defaults are posted only so that
                            // observers still receive a value.
                            if (AppStateStore.globalConfig.value == null) {
                                AppStateStore.globalConfig.value = GlobalConfig()
                            }
                        }
                    }
                }
        }
    }

    fun refresh() {
        fetchConfig(true)
    }
}
