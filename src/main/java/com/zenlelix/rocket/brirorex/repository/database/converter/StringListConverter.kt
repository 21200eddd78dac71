/*
 * Room type converter that saves a list of strings as one JSON text column through GsonUtils and
 * restores it. It falls back to "[]" or an empty list when conversion throws.
 */
package com.zenlelix.rocket.brirorex.repository.database.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.utils.GsonUtils

class StringListConverter {
    @TypeConverter
    fun stringListToString(list: List<String>?): String {
        return try {
            // Null is replaced with an empty list before serializing.
            GsonUtils.toJson(list ?: emptyList<String>())
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun stringToStringList(string: String): List<String> {
        return try {
            GsonUtils.fromJson(string, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
