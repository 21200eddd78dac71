/*
 * Defines the StatisticsLog table row and the Room DAO that inserts, reads, counts and deletes
 * stored log entries. The repository converts its own beans to and from this row type.
 */
package com.zenlelix.rocket.statisticslog.storage

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.serialization.Serializable

@Entity(tableName = "StatisticsLog")
@Serializable
class StatisticsLogDBBean(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0L,
        var updateTime: Long = 0L,
        var logType: Int = 0,
        var failedCount: Int = 0,
        var data: String = "{}"
) {
    @Dao
    interface StatisticsLogDao {
        @Insert
        fun insert(statisticsLog: StatisticsLogDBBean) : Long

        @Query ("SELECT * FROM `StatisticsLog` WHERE `id` = :id")
        fun get(id: Long) : StatisticsLogDBBean?

        @Query ("SELECT COUNT(*) FROM `StatisticsLog`")
        fun count(): Long
        
        /**
         * There is no ORDER BY, so SQLite decides which rows are returned, and callers cannot rely
         * on getting the oldest entries first.
         */
        @Query ("SELECT * FROM `StatisticsLog` LIMIT (:number)")
        fun getSizeList(number: Int): List<StatisticsLogDBBean>
        
        @Query ("DELETE FROM `StatisticsLog` WHERE `id` in (:ids)")
        /**
         * Returns the number of rows removed, and ids that are not in the table are skipped
         * without error.
         */
        fun deleteList(ids: List<Long>): Int
        
        @Query ("DELETE FROM `StatisticsLog` WHERE `id` = :id")
        fun delete(id: Long): Int
        
        @Query ("DELETE FROM `StatisticsLog`")
        fun deleteAll(): Int
    }

    override fun toString(): String {
        return "id = $id ; updateTime = $updateTime ; logType = $logType ; failedCount = $failedCount ; data = $data"
    }
}
