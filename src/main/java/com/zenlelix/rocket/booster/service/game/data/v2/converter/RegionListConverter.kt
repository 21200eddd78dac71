/*
 * Room type converter that stores a list of RegionInfo as one JSON array string and rebuilds the
 * list when reading.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.commonlibrary.bean.game.RegionInfo

class RegionListConverter {
    @TypeConverter
    fun toJson(regionInfo: List<RegionInfo>): String {
        try {
            return GsonUtils.toJson(regionInfo)
        } catch (e: Exception) {
        }
        // On failure it writes an empty JSON array, which reads back as an empty list.
        return "[]"
    }

    @TypeConverter
    fun fromJson(multiInfo: String): List<RegionInfo> {
        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds RegionInfo
            // objects rather than untyped maps.
            return GsonUtils.fromJson(multiInfo, object : TypeToken<List<RegionInfo>>() {}.type)
        } catch (e: Exception) {
        }
        return emptyList()
    }
}
