/*
 * Persists the splash ad config as JSON under a single key in the default MMKV store. A read that
 * fails to parse removes the stored entry and returns null, and a save overwrites the previous
 * value.
 */
package com.zenlelix.rocket.extra.startup.splash.source

import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig

class SplashAdCache {

    companion object {
        private const val KEY_SPLASH_AD_CONFIGS = "splash_ad_configs"
        /**
         * When nothing is stored, this empty object is parsed instead, so whether an empty read
         * returns null depends on fromJson.
         */
        private const val DEFAULT_VALUE = "{}"
    }

    private val store = MmkvStore.getDefaultStore()


    fun getSplashAdConfig(): SplashAdConfig? {
        return runCatching {
            store.getString(KEY_SPLASH_AD_CONFIGS, DEFAULT_VALUE)?.fromJson(SplashAdConfig::class.java)
        }.onFailure {
            // Drop a stored value that can no longer be parsed
            store.removeValueForKey(KEY_SPLASH_AD_CONFIGS)
        }.getOrNull()
    }

    fun saveSplashAdConfig(config: SplashAdConfig) {
        store.putString(KEY_SPLASH_AD_CONFIGS, config.toJson())
    }
}
