package com.zenlelix.rocket.commonlibrary.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import g.e.b.z.a

class StringListConverter {
    @TypeConverter
    fun toJson(list: List<String>): String {
        // On failure writes an empty JSON array, which reads back as an empty list.
        return try {
            GsonUtils.toJson(list)
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun fromJson(s: String): List<String> {
        // Unparseable text returns an empty list rather than throwing.
        return try {
            GsonUtils.fromJson<List<String>>(s, object : a<List<String>>() {}.b())
        } catch (e: Exception) {
            emptyList()
        }
    }
}
