/*
 * Room type converter that stores a list of PackageChannelBean as a JSON string column via
 * GsonUtils and reads it back. Any exception in either direction becomes an empty list.
 */
package com.zenlelix.rocket.brirorex.repository.database.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.repository.database.bean.PackageChannelBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils

class ChannelListConverter {
    @TypeConverter
    fun channelToString(list: List<PackageChannelBean>?): String {
        return try {
            // A null list is serialized as an empty list, so null and empty lists are stored as
            // the same text.
            GsonUtils.toJson(list ?: emptyList<PackageChannelBean>())
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun stringToChannel(s: String): List<PackageChannelBean> {
        return try {
            GsonUtils.fromJson(s, object : TypeToken<List<PackageChannelBean>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
