package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity(tableName = "BoosterStatisticsLog")
class BoosterStatisticsLogBean {

    @PrimaryKey(autoGenerate = true)
    var id = 0L

    var updateTime = 0L

    var logType = 0

    var data: String = "{}"

    var failedCount = 0

    @androidx.room.Dao
    interface Dao {

        @Query("DELETE FROM `BoosterStatisticsLog`")
        fun deleteAll(): Int

        @Insert
        fun create(beans: List<BoosterStatisticsLogBean>)

        @Insert
        fun create(bean: BoosterStatisticsLogBean): Long

        @Query("SELECT * FROM `BoosterStatisticsLog` WHERE `id` = :id")
        operator fun get(id: Long): BoosterStatisticsLogBean?

        @Query("SELECT * FROM `BoosterStatisticsLog`")
        fun getAll(): List<BoosterStatisticsLogBean>

        @Query("SELECT * FROM `BoosterStatisticsLog` LIMIT (:number)")
        fun getSizeList(number: Int): List<BoosterStatisticsLogBean>

        /**
         * The ascending order puts the entries that failed least first; with number 3 and counts
         * 0, 2, 1, 5 the result holds counts 0, 1 and 2.
         */
        @Query("SELECT * FROM `BoosterStatisticsLog` ORDER BY `failedCount` LIMIT (:number)")
        fun getSizeListByFailed(number: Int): List<BoosterStatisticsLogBean>

        @Query("SELECT * FROM `BoosterStatisticsLog` ORDER BY `updateTime` DESC LIMIT (:number)")
        fun getSizeListByTime(number: Int): List<BoosterStatisticsLogBean>

        @Query("SELECT COUNT(*) FROM `BoosterStatisticsLog`")
        fun count(): Long

        @Query("DELETE FROM `BoosterStatisticsLog` WHERE `id` = :id")
        fun delete(id: Long): Int

        @Query("DELETE FROM `BoosterStatisticsLog` WHERE `id` in (:ids)")
        fun deleteList(ids: List<Long>): Int
    }

    override fun toString() =
        "id = $id ; updateTime = $updateTime ; logType = $logType ; failedCount = $failedCount ; data = $data"

}
