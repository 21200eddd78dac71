/*
 * Room entity for the BoosterGame table, keyed by gameId, with its channel list column turned to
 * and from storage by the listed converters. Its DAO reads rows as plain lists, as LiveData or
 * filtered by package name. updateAll swaps the whole table by deleting every row and then
 * inserting the new list.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import com.zenlelix.rocket.brirorex.repository.database.converter.ChannelListConverter
import com.zenlelix.rocket.brirorex.repository.database.converter.StringListConverter

@Entity(tableName = "BoosterGame")
@TypeConverters(
    ChannelListConverter::class,
    StringListConverter::class
)
@Keep
data class BoosterGameBean(
    @PrimaryKey
    val gameId: Long,
    val name: String,
    val packageChannel: List<PackageChannelBean>? = null,
    var packageName: String? = null,
    val region: String? = null
) {
    /**
     * Maps each channel to its package name, turning a null name into an empty string, and yields
     * an empty list when packageChannel is null; channels named "a" and null give ["a", ""].
     */
    val channelPackages: List<String>
        get() = packageChannel?.map { it.packageName.orEmpty() } ?: emptyList()

    @androidx.room.Dao
    interface Dao {

        @Query("DELETE FROM `BoosterGame`")
        fun deleteAll(): Int

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun add(beans: List<BoosterGameBean>)

        // This overload uses Room's default conflict strategy, which aborts on an existing gameId,
        // while the list overload replaces the old row.
        @Insert
        fun add(bean: BoosterGameBean): Long

        @Query("SELECT * FROM `BoosterGame`")
        fun getAll(): List<BoosterGameBean>

        @get:Query("SELECT * FROM `BoosterGame`")
        val allLiveData: LiveData<List<BoosterGameBean>>

        @Query("SELECT * FROM `BoosterGame` WHERE `gameId` = :id")
        operator fun get(id: Long): BoosterGameBean?

        @Query("SELECT * FROM `BoosterGame` WHERE `packageName` = :packageName")
        fun getGamesByPackageName(packageName: String): List<BoosterGameBean>

        // An empty packageNames list matches no rows.
        @Query("SELECT * FROM `BoosterGame` WHERE `packageName` IN (:packageNames)")
        fun getGamesByPackageNames(packageNames: List<String>): List<BoosterGameBean>

        @Query("SELECT * FROM `BoosterGame` WHERE `packageName` = :packageName")
        fun getGamesByPackageNameLiveData(packageName: String): LiveData<List<BoosterGameBean>>

        @Query("SELECT * FROM `BoosterGame` WHERE `packageName` IN (:packageNames)")
        fun getGamesByPackageNamesLiveData(packageNames: List<String>): LiveData<List<BoosterGameBean>>

        // The transaction keeps the delete and the insert atomic, so a failing insert rolls back
        // the delete and the old rows stay in place.
        @Transaction
        fun updateAll(value: List<BoosterGameBean>) {
            deleteAll()
            add(value)
        }

        @Query("SELECT COUNT(*) FROM `BoosterGame`")
        fun count(): Int

        // Each read runs a COUNT query, so it must happen on a thread where database access is
        // allowed.
        val isDataEmpty: Boolean
            get() = count() == 0
    }
}
