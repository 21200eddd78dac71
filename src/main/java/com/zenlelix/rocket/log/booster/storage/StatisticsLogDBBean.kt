/*
 * Defines the StatisticsLog row and the Room DAO that inserts, counts, reads and deletes those
 * rows by id or in batches.
 */
package com.zenlelix.rocket.log.booster.storage

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "StatisticsLog")
class StatisticsLogDBBean {
    /**
     * Left at 0 before insert so SQLite assigns the next id, which insert returns.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var updateTime: Long = 0
    var logType: Int = 0
    var failedCount: Int = 0
    /**
     * Defaults to the text of an empty JSON object.
     */
    var data: String = "{}"

    override fun toString(): String {
        return "id = $id ; updateTime = $updateTime ; logType = $logType ; failedCount = $failedCount ; data = $data"
    }

    @Dao
    interface StatisticsLogDao {

        @Insert
        fun insert(bean: StatisticsLogDBBean): Long

        @Query("SELECT COUNT(*) FROM `StatisticsLog`")
        fun count(): Long

        @Query("DELETE FROM `StatisticsLog` WHERE `id` = :id")
        fun delete(id: Long): Int

        @Query("DELETE FROM `StatisticsLog`")
        fun deleteAll(): Int

        @Query("DELETE FROM `StatisticsLog` WHERE `id` in (:ids)")
        fun deleteList(ids: List<Long>): Int

        @Query("SELECT * FROM `StatisticsLog` WHERE `id` = :id")
        fun get(id: Long): StatisticsLogDBBean

        /**
         * There is no ORDER BY, so which rows come back is not fixed; in SQLite, a negative number
         * lifts the limit.
         */
        @Query("SELECT * FROM `StatisticsLog` LIMIT (:number)")
        fun getSizeList(number: Int): List<StatisticsLogDBBean>
    }
}
