/*
 * Persists three boolean flags in a multi-process MMKV instance, so every process reads the same
 * values. The store opens lazily on the first read or write, and each getter returns false when
 * its key is absent.
 */
package com.zenlelix.rocket.commonlibrary.global

import com.tencent.mmkv.MMKV

object LocalSettings {
    /**
     * MMKV.initialize must have run before the first getter or setter opens this instance.
     */
    private val mmkvLazy = lazy {
        MMKV.mmkvWithID("BriroRexMultiProcess", MMKV.MULTI_PROCESS_MODE)
    }

    private val mmkv: MMKV by mmkvLazy

    fun isPolicyAgreed(): Boolean {
        return mmkv.getBoolean("agreedPolicy", false)
    }

    fun isCleanTapBoxEnabled(): Boolean {
        return mmkv.getBoolean("key_clean_tap_box_plugin", false)
    }

    fun isThemisEnabled(): Boolean {
        return mmkv.getBoolean("ThemisEnable", false)
    }

    fun setPolicyAgreed(value: Boolean) {
        mmkv.putBoolean("agreedPolicy", value)
    }

    fun setCleanTapBoxEnabled(value: Boolean) {
        mmkv.putBoolean("key_clean_tap_box_plugin", value)
    }

    fun setThemisEnabled(value: Boolean) {
        mmkv.putBoolean("ThemisEnable", value)
    }
}
