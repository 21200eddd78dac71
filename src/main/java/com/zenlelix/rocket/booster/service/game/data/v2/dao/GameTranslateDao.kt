/*
 * Room DAO for the game_translate table. It returns the row for a gameId, or null when there is
 * none, and inserts with replace on conflict.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameTranslateEntity

/**
 * 游戏翻译库
 */
@Dao
interface GameTranslateDao {
    @Query("select * from `game_translate` where `gameId` = :gameId")
    fun getByGameId(gameId: Long): GameTranslateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: GameTranslateEntity)
}
