/*
 * Turns the frozen section of the global config into a Gson-parsed object and caches it in the
 * companion, so callers of load() share one instance until that JSON string changes.
 */
package com.zenlelix.rocket.moudle.user.features.frozen

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.net.GsonProvider

class FrozenConfig {

    companion object {

        private var instance: FrozenConfig? = null
        private var sourceJson: String? = null

        // Parses the config again only when the source JSON has changed
        fun load(): FrozenConfig? {
            val json = GlobalStateHolder.getGlobalConfig().getValue()?.getFrozenConfig()
            // A null instance or null source also forces a parse, so JSON that yields null is
            // parsed again on every call.
            if (instance == null || sourceJson == null || sourceJson != json) {
                instance = GsonProvider.getGson().fromJson(json, FrozenConfig::class.java)
                sourceJson = json
            }
            return instance
        }

    }

    @SerializedName("active_tip")
    @Expose
    var activeTip: String? = null
        /**
         * Gson fills this field by reflection, so outside code can only read it.
         */
        private set

    @SerializedName("url")
    @Expose
    private var url: String? = null

    @SerializedName("frozen_time_tip")
    @Expose
    private var frozenTimeTip: String? = null
}
