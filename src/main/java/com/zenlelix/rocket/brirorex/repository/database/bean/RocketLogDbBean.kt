/*
 * Room entity for the RocketLog table, one row per id holding a start time, a game id, success and
 * disconnect counters, an optional stop reason and a list of RocketLogBean entries stored in one
 * column by a converter. The DAO's add replaces any row with the same id. all lists rows by id,
 * highest first. queryAll returns a raw Cursor ordered by rocketTime, newest first, which the
 * caller has to close.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import android.database.Cursor
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.TypeConverters
import com.zenlelix.rocket.brirorex.repository.database.converter.RocketLogBeanListConverter

@Keep
@Entity(tableName = "RocketLog")
@TypeConverters(RocketLogBeanListConverter::class)
data class RocketLogDbBean(
    @PrimaryKey
    val id: Long,
    val rocketTime: Long,
    var gameId: String = "",
    var success: Int = 0,
    var disconnect: Int = 0,
    var logs: List<RocketLogBean> = emptyList(),
    var stopReason: String? = null
) {

    @androidx.room.Dao
    interface Dao {
        @Query("SELECT COUNT(*) FROM `RocketLog`")
        fun count(): Int

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun add(bean: RocketLogDbBean): Long

        @Query("DELETE FROM `RocketLog` WHERE `id` = :id")
        fun delete(id: Long): Int

        @Query("DELETE FROM `RocketLog`")
        fun deleteAll(): Int

        @Query("SELECT * FROM `RocketLog` ORDER BY id DESC")
        fun all(): List<RocketLogDbBean>

        @Query("SELECT * FROM `RocketLog` WHERE `id` = :id")
        operator fun get(id: Long): RocketLogDbBean?

        @Query("SELECT * FROM `RocketLog` ORDER BY rocketTime DESC")
        fun queryAll(): Cursor?
    }

}
