/*
 * Room DAO for game_region that reads every RegionEntity row and bulk-inserts rows, replacing any
 * row with a conflicting key.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.RegionEntity

@Dao
interface RegionDao {
    @Query("select * from `game_region`")
    fun getAll(): List<RegionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<RegionEntity>)
}
