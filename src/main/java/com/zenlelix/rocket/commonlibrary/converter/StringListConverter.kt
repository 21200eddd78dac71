/*
 * Room type converter that stores a List<String> as a JSON array string and parses it back with
 * Gson through a TypeToken.
 */
package com.zenlelix.rocket.commonlibrary.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

class StringListConverter {
    @TypeConverter
    fun toJson(list: List<String>): String {
        return try {
            GsonUtils.toJson(list)
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun fromJson(s: String): List<String> {
        return try {
            GsonUtils.fromJson<List<String>>(s, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            // Text that cannot be parsed reads as an empty list. A failed write stores "[]", which
            // also reads back as empty.
            emptyList()
        }
    }
}
