/*
 * Room type converter that stores a GameDownloadBean as a JSON string and restores it with Gson.
 */
package com.zenlelix.rocket.commonlibrary.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.commonlibrary.bean.game.GameDownloadBean

class GameDownloadBeanConverter  {
    @TypeConverter
    fun toJson(bean: GameDownloadBean?): String {
        return try {
            GsonUtils.toJson(bean)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun fromJson(json: String?): GameDownloadBean {
        return try {
            GsonUtils.fromJson<GameDownloadBean>(json, GameDownloadBean::class.java)
        } catch (e: Exception) {
            // Any parse failure returns a new default-constructed bean instead of propagating the
            // exception.
            GameDownloadBean()
        }
    }
}
