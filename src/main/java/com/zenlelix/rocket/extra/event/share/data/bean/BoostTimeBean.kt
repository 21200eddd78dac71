/*
 * Defines a Room table of boost entries keyed by a millisecond timestamp, each with a boosted flag
 * and a list of per-game records that BoostRecordConverter converts for storage. The same class is
 * kotlinx-serializable. The DAO inserts with replace-on-conflict, deletes by exact timestamp, by
 * cutoff or all at once, and reads by time range.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.TypeConverters
import com.zenlelix.rocket.extra.event.share.data.converter.BoostRecordConverter
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "BoostTimeBean")
@TypeConverters(BoostRecordConverter::class)
class BoostTimeBean(
    @PrimaryKey
    val timeMill: Long = 0L,
    val boosted: Boolean = false,
    val gameRecords: List<BoostRecord> = listOf()
) {
    @Serializable
    class BoostRecord(
        val count: Int? = null,
        val gameId: Long? = null,
        val boostTime: Int? = null,
        val tapId: Long? = null
    )

    @Dao
    abstract class BoostTimeBeanDao {

        /**
         * A row whose timeMill already exists is overwritten, so reinserting a timestamp replaces
         * its earlier records.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        abstract fun insertAll(list: List<BoostTimeBean>)

        @Query("DELETE FROM `BoostTimeBean` WHERE `timeMill` = :timeMills")
        abstract fun deleteByTimeMill(timeMills: Long): Int

        @Query("DELETE FROM `BoostTimeBean` where `timeMill` < :timeMill")
        abstract fun deleteBefore(timeMill: Long): Int

        @Query("DELETE FROM `BoostTimeBean`")
        abstract fun deleteAll(): Int

        /**
         * Both bounds are inclusive: startTime 100 and endTime 200 return rows at 100 and at 200.
         */
        @Query("SELECT * FROM `BoostTimeBean` WHERE `timeMill` <= :endTime AND `timeMill`>=:startTime")
        abstract fun queryBetween(startTime: Long, endTime: Long): List<BoostTimeBean>
    }
}
