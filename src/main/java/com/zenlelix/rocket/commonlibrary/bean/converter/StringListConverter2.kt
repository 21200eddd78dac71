/*
 * Room converter that stores a List<String> as JSON text and parses it back with Gson.
 */
package com.zenlelix.rocket.commonlibrary.bean.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

class StringListConverter2 {
    @TypeConverter
    fun toJson(list: List<String>): String {
        // A serialisation error stores "[]" instead.
        return try {
            val json = GsonUtils.toJson(list)
            json
        }catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun fromJson(s: String): List<String> {
        // Any parse failure, such as malformed JSON, yields an empty list instead of failing the
        // row read.
        return try {
            val typeToken = object : TypeToken<List<String>>() {}
            GsonUtils.fromJson<List<String>>(s, typeToken.type)
        }catch (e: Exception) {
            emptyList()
        }

    }
}
