/*
 * Holds a user profile as one row in the Profile table, keyed by id, which defaults to 1.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity(tableName = "Profile")
internal data class BoosterProfileBean(
    @PrimaryKey(autoGenerate = false)
    val id: Long = 1L,
    var userToken: String = "",
    var gameId: Long = 0,
    var gamePackageName: String = "",
    var nodeId: String? = null,
    var isDoubleChannel: Boolean = true,
    var isSupportDoubleChannel: Boolean = true
) {
    @androidx.room.Dao
    interface Dao {
        /**
         * Only id 1 is read, so a bean saved by set under another id never comes back here; this
         * returns null before the first set or after delete.
         */
        @Query("SELECT * FROM `Profile` WHERE `id` = 1")
        fun get(): BoosterProfileBean?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun set(bean: BoosterProfileBean): Long

        @Query("DELETE FROM `Profile`")
        fun delete(): Int
    }
}
