/*
 * Room type converter that stores DeviceType as its constant name and reads it back by that name.
 */
package com.zenlelix.rocket.commonlibrary.bean.converter

import androidx.room.TypeConverter
import com.zenlelix.rocket.commonlibrary.constants.DeviceType

class GamePlatformConverter {
    @TypeConverter
    fun toDatabaseString(gamePlatform: DeviceType): String {
        return gamePlatform.name
    }

    @TypeConverter
    fun fromDatabaseString(gamePlatformString: String): DeviceType {
        // Unknown or renamed names make valueOf throw.
        return DeviceType.valueOf(gamePlatformString)
    }
}
