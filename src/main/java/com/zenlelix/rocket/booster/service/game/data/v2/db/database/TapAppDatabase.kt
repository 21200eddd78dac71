/*
 * Defines the Room database stored in the file TapAppInfoCache, with local game, switch info and
 * TapBox info tables. Its three DAOs are reached through companion properties that forward to one
 * lazily built instance. Reading any of these properties first builds the database, and a file
 * still at version 4 is migrated to 5 during that open.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.database

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.dao.LocalAppDao
import com.zenlelix.rocket.booster.service.game.data.v2.dao.SwitchInfoDao
import com.zenlelix.rocket.booster.service.game.data.v2.dao.TapBoxInfoDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.LocalGameEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.SwitchInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxInfoEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 本地游戏列表的数据库
 */
@Database(
    entities = [
        LocalGameEntity::class,
        SwitchInfoEntity::class,
        TapBoxInfoEntity::class,
    ],
    version = 5
)
internal abstract class TapAppDatabase : RoomDatabase() {

    companion object {

        /**
         * Rebuilds the AppInfoLocalBean table so that it keeps only pkg, as primary key, and
         * updateTime. It creates a new table, copies the rows, drops the old table and renames,
         * because SQLite's ALTER TABLE cannot remove columns or change a primary key in place.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    " CREATE TABLE `localGameTemp` (`pkg` TEXT PRIMARY KEY NOT NULL, `updateTime` INTEGER NOT NULL)"
                )
                // Rows are copied before the old table is dropped, and data in every other column
                // is discarded. Two rows with the same pkg would make this insert fail against the
                // new primary key.
                database.execSQL(
                    " INSERT INTO `localGameTemp` (`pkg`,`updateTime`) SELECT `pkg`,`updateTime` FROM `AppInfoLocalBean`"
                )
                database.execSQL(
                    " DROP TABLE `AppInfoLocalBean`"
                )
                // The rename must come after the drop, since the old name has to be free first.
                database.execSQL(
                    " ALTER TABLE `localGameTemp` RENAME TO `AppInfoLocalBean`"
                )
            }
        }

        /**
         * Only a 4-to-5 path is registered. Files at versions 1 to 3 therefore fall back to
         * dropping and recreating every table.
         */
        internal val INSTANCE by lazy {
            Room.databaseBuilder(
                BaseApplication.instance,
                TapAppDatabase::class.java,
                "TapAppInfoCache"
            ).allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigration()
                // Queries run in a coroutine; failures are logged
                .setQueryExecutor { command ->
                    GlobalScope.launch {
                        // Each query is launched independently on GlobalScope, and its failure is
                        // only logged.
                        runCatching { command.run() }
                            .onFailure { Log.e("TapAppDatabase", "Query execution failed", it) }
                    }
                }
                .addMigrations(MIGRATION_4_5)
                .build()
        }

        val appInfoDao
            get() = INSTANCE.appInfoDao

        val localGameDao
            get() = INSTANCE.localGameDao

        val gameTagDao
            get() = INSTANCE.gameTagDao
    }

    abstract val appInfoDao: LocalAppDao
    abstract val localGameDao: SwitchInfoDao
    abstract val gameTagDao: TapBoxInfoDao
}
