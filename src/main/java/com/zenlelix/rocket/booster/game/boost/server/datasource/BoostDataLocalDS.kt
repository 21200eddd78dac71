/*
 * Keeps boost data in the default MMKV store as strings under three keys: the mode list as Gson
 * JSON, the booster mode by name, and a node map as JSON. Each getter reads the key its matching
 * saver writes.
 */
package com.zenlelix.rocket.booster.game.boost.server.datasource

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.booster.game.boost.server.data.bean.BoostMode
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.network.JsonConfig
import kotlinx.serialization.decodeFromString

class BoostDataLocalDS {

    companion object {
        private const val KEY_BOOST_MODE_LIST = "boost_mode_list"
        private const val KEY_GB_BOOST_MODE = "gb_boost_mode"
        private const val KEY_GB_NODE_ID = "gb_node_list"
    }

    private val mmkv: MMKV = MmkvStore.getDefaultStore()

    /**
     * A missing key reads as "[]" and any parse failure is caught, so an empty result means either
     * nothing is cached or the stored JSON is unreadable.
     */
    fun getBoostModeList(): List<BoostMode> {
        return try {
            val json = mmkv.getString(KEY_BOOST_MODE_LIST, "[]")
            GsonUtils.fromJson<List<BoostMode>>(
                json,
                object : TypeToken<List<BoostMode>>() {}.type
            )
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Unlike the mode list, an exception from valueOf is not caught here and reaches the caller.
     */
    fun getBoosterMode(): BoosterMode2? {
        return mmkv.getString(KEY_GB_BOOST_MODE, null)?.let { BoosterMode2.valueOf(it) }
    }

    /**
     * Written with the toJson extension but read with JsonConfig.json, so both sides must agree on
     * the format, and a decode error is not caught.
     */
    fun getNodeList(): Map<Long, Int?>? {
        return mmkv.getString(KEY_GB_NODE_ID, null)?.let {
            JsonConfig.json.decodeFromString<Map<Long, Int?>>(it)
        }
    }

    fun saveBoostModeList(value: List<BoostMode>) {
        try {
            mmkv.putString(KEY_BOOST_MODE_LIST, GsonUtils.toJson(value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveBoosterMode(boosterMode: BoosterMode2?) {
        mmkv.putString(KEY_GB_BOOST_MODE, boosterMode?.name)
    }

    fun saveNodeList(map: Map<Long, Int?>?) {
        mmkv.putString(KEY_GB_NODE_ID, map?.toJson())
    }

}
