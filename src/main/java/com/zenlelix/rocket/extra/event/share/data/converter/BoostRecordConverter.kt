/*
 * Converts lists of boost records to and from JSON text for Room columns using Gson. Both
 * directions swallow any exception: writing falls back to "[]" and reading falls back to an empty
 * list.
 */
package com.zenlelix.rocket.extra.event.share.data.converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean

class BoostRecordConverter {
    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds BoostRecord
     * items rather than untyped maps.
     */
    class BoostRecordListType : TypeToken<List<BoostTimeBean.BoostRecord>>()

    @TypeConverter
    fun toJson(list: List<BoostTimeBean.BoostRecord>): String {
        return try {
            GsonUtils.toJson(list)
        } catch (e: Exception) {
            "[]"
        }
    }

    @TypeConverter
    fun fromJson(json: String) : List<BoostTimeBean.BoostRecord> {
        return try {
            GsonUtils.fromJson<List<BoostTimeBean.BoostRecord>>(json, BoostRecordListType().type)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
