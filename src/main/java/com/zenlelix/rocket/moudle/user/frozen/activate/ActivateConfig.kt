/*
 * Parses the frozen-account settings from the JSON string held in the global app config. The
 * parsed object is cached and parsed again only when that source string changes.
 */
package com.zenlelix.rocket.moudle.user.frozen.activate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.network.GsonProvider

class ActivateConfig {
    companion object {
        private var instance: ActivateConfig? = null
        private var cachedSource: String? = null

        fun loadConfig(): ActivateConfig? {
            val file = AppStateStore.globalConfig.value?.frozenConfig
            // Parses again when nothing is cached or the source differs. If the source is null,
            // cachedSource stays null, so every later call takes this branch too.
            if (instance == null || cachedSource == null || cachedSource != file) {
                instance = GsonProvider.gson.fromJson(file, ActivateConfig::class.java)
                cachedSource = file
            }
            return instance
        }
    }

    @SerializedName("url")
    @Expose
    private var url: String? = null

    @SerializedName("active_tip")
    @Expose
    var activeTip: String? = null
        private set

    @SerializedName("frozen_time_tip")
    @Expose
    private var frozenTimeTip: String? = null

}
