/*
 * Stores string values under unique string keys in the BoosterCache table: add replaces a row with
 * the same key, get yields null when the key is absent, and both deletes return the count of
 * removed rows.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Keep
@Entity(tableName = "BoosterCache")
internal data class BoosterCacheBean(
    @PrimaryKey
    val key: String,
    var value: String
) {
    @androidx.room.Dao
    interface Dao {
        @Query("SELECT * FROM `BoosterCache` WHERE `key` = :key")
        fun get(key: String): BoosterCacheBean?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun add(bean: BoosterCacheBean): Long

        @Query("DELETE FROM `BoosterCache` WHERE `key` = :key")
        fun deleteByKey(key: String): Int

        @Query("DELETE FROM `BoosterCache`")
        fun deleteAll(): Int
    }
}
