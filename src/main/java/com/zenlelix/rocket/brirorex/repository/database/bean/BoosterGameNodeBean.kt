/*
 * Room entity that caches one JSON string and a node id per game in GameNodeCache, keyed by a
 * gameId that callers supply because autogeneration is off. The DAO writes through set, which
 * replaces any row with the same gameId, and reads or deletes rows one id at a time or all at
 * once.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity(tableName = "GameNodeCache")
@Keep
data class BoosterGameNodeBean(
    @PrimaryKey(autoGenerate = false)
    val gameId: Long,
    var nodeId: Int,
    var json: String?
) {

    @androidx.room.Dao
    interface Dao {

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun set(node: BoosterGameNodeBean): Long

        @Query("SELECT * FROM `GameNodeCache`")
        fun getAll(): List<BoosterGameNodeBean>

        @Query("DELETE FROM `GameNodeCache` WHERE `gameId` = :id")
        fun delete(id: Long): Int

        @Query("DELETE FROM `GameNodeCache`")
        fun deleteAll(): Int

        @Query("SELECT * FROM `GameNodeCache` WHERE `gameId` = :id")
        operator fun get(id: Long): BoosterGameNodeBean?
    }
}
