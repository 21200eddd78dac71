/*
 * Room type converter that stores a List<BoosterGameChannel> as a JSON string and reads it back
 * with Gson through a TypeToken that carries the element type.
 */
package com.zenlelix.rocket.commonlibrary.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.commonlibrary.bean.game.BoosterGameChannel
import com.google.gson.reflect.TypeToken

class BoosterGameChannelConverter {
    @TypeConverter
    fun toJson(channelList: List<BoosterGameChannel>): String {
        // If writing fails, "[]" is stored, which fromJson reads back as an empty list.
        return try {
            GsonUtils.toJson(channelList)
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun fromJson(json: String): List<BoosterGameChannel> {
        return try {
            GsonUtils.fromJson<List<BoosterGameChannel>>(json, object : TypeToken<List<BoosterGameChannel>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
