/*
 * Room DAO for GameEntity rows in game_local. It finds rows by one or several gameIds or by
 * package, inserts with replace on conflict, and observes one game as LiveData, which holds null
 * while no row matches.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity

@Dao
interface LocalGameDao {
    @Query("select * from `game_local` where `gameId` = :gameId")
    fun findByGameId(gameId: Long): GameEntity?

    @Query("select * from `game_local` where `gameId` = :gameId")
    fun observeByGameId(gameId: Long): LiveData<GameEntity?>

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("select * from `game_local` where `gameId` in (:gameIds)")
    fun findByGameIds(gameIds: List<Long>): List<GameEntity>

    /**
     * instr is a substring test on the packages text, so a pkg such as "com.a" also matches a row
     * whose packages contain "com.ab".
     */
    @Query("select * from `game_local` where instr(`packages`, :pkg)")
    fun findByPackage(pkg: String): List<GameEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<GameEntity>)
}
