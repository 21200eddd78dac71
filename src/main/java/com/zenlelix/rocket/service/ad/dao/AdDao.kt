/*
 * Declares the Room operations on tap_ad_local: insert, delete at or before an expiry cutoff, and
 * read rows still valid, newest first.
 */
package com.zenlelix.rocket.service.ad.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlelix.rocket.service.ad.db.entity.TapADEntity

@Dao
interface AdDao {

    /**
     * REPLACE means saving another ad with an existing appId overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAd(entity: TapADEntity)

    @Query("delete  from `tap_ad_local` where `expired` <= :time")
    fun deleteExpired(time: Long)

    /**
     * A row whose expired equals time is returned here but also removed by deleteExpired.
     */
    @Query("select * from `tap_ad_local` where `expired` >= :time order by updateTime desc")
    fun queryUnexpired(time: Long): List<TapADEntity>?
}
