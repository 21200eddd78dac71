/*
 * Room DAO for LocalGameEntity rows stored in the AppInfoLocalBean table. It reads all rows,
 * deletes by pkg or clears the table, inserts with replace on conflict, and swaps the whole
 * contents in one transaction.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.LocalGameEntity

@Dao
interface LocalAppDao {

    // --- App 表
    @Query("SELECT * FROM `AppInfoLocalBean`")
    fun getAll(): List<LocalGameEntity>

    @Query("DELETE FROM `AppInfoLocalBean` WHERE `pkg`=:pkg")
    fun deleteByPkg(pkg: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(appInfo: LocalGameEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(apps: List<LocalGameEntity>)

    @Query("DELETE FROM `AppInfoLocalBean`")
    fun deleteAll() : Int


    @Transaction
    fun replaceAll(apps: List<LocalGameEntity>) {
        deleteAll()
        insertAll(apps)
    }

}
