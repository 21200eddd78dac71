/*
 * Converts Material values to and from JSON text for Room columns, returning null instead of
 * throwing when serialization fails.
 */
package com.zenlelix.rocket.service.ad.converter

import androidx.room.TypeConverter
import com.zenlelix.rocket.commonlibrary.bean.ad.Material
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.network.JsonConfig
import kotlinx.serialization.decodeFromString

class MaterialConverter {

    @TypeConverter
    fun toJson(material: Material?): String? {
        return try {
            // A null material yields null, so the column is stored as null.
            material?.toJson()
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun fromJson(content: String): Material? {
        return try {
            // Malformed or incompatible JSON decodes to a null material rather than failing the
            // row read.
            JsonConfig.json.decodeFromString<Material>(content)
        } catch (e: Exception) {
            null
        }
    }
}
