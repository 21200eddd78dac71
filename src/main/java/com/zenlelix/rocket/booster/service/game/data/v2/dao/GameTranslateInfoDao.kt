/*
 * Room DAO for TapBoxTranslateInfoEntity rows in game_translate_info. It looks rows up by id or by
 * game and destination text, replace-inserts them in bulk and prunes them by version.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxTranslateInfoEntity

@Dao
interface GameTranslateInfoDao {
    @Query("select * from `game_translate_info` where `id` = :id")
    fun getById(id: String): TapBoxTranslateInfoEntity?

    @Query("select * from `game_translate_info` where `gameId` = :gameId and `destText` = :destText")
    fun findByGameAndDestText(gameId: Long, destText: String): List<TapBoxTranslateInfoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<TapBoxTranslateInfoEntity>)

    /**
     * The comparison is strictly less than, so rows that carry the given version are kept; the
     * result is the number of rows deleted.
     */
    @Query("delete from `game_translate_info` where `gameId` = :gameId and `version`<:version")
    fun deleteOlderThan(gameId: Long, version: Long) : Int
}
