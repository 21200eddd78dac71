/*
 * Room DAO for TapBoxInfoEntity rows in the TapBoxInfoLocalBean table. It reads all rows, deletes
 * by pkg and returns the count removed, and inserts one row with replace on conflict.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxInfoEntity

@Dao
interface TapBoxInfoDao {
    @Query("SELECT * FROM `TapBoxInfoLocalBean`")
    fun getAll(): List<TapBoxInfoEntity>

    @Query("DELETE FROM `TapBoxInfoLocalBean` WHERE `pkg`=:pkg")
    fun deleteByPkg(pkg: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: TapBoxInfoEntity)
}
