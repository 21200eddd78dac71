/*
 * Room type converter that writes lists of RocketLogBean to a JSON string with GsonUtils and
 * parses them back.
 */
package com.zenlelix.rocket.brirorex.repository.database.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils

class RocketLogBeanListConverter {

    @TypeConverter
    fun logsToString(logBeanList: List<RocketLogBean>): String {
        return try {
            GsonUtils.toJson(logBeanList)
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun stringToLogs(string: String): List<RocketLogBean> {
        return try {
            // The anonymous TypeToken subclass keeps the list's element type, which erasure would
            // otherwise lose. Text that fails to parse yields an empty list.
            GsonUtils.fromJson(string, object : TypeToken<List<RocketLogBean>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
    }

}
