/*
 * Room type converter that stores a PackageInfo column as JSON text and reads it back, swallowing
 * any exception in either direction.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.converter

import androidx.room.TypeConverter
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.toJson

class PackageInfoConverter {

    @TypeConverter
    fun toJson(info: PackageInfo?): String {
        // A null info and a serialization failure both store an empty string, so a stored empty
        // value cannot tell the two apart.
        if (info == null) return ""
        try {
            return info.toJson() ?: ""
        } catch (e: Exception) {
        }
        return ""
    }

    @TypeConverter
    fun fromJson(multiInfo: String): PackageInfo? {
        try {
            // Any exception while parsing yields null instead of propagating.
            return multiInfo.fromJson(PackageInfo::class.java)
        } catch (e: Exception) {
        }
        return null
    }
}
