/*
 * Sets up one Room database file, game_data, with game and region tables, and hands out its two
 * DAOs through companion properties. The database is built lazily the first time either property
 * is read, so every caller in the process shares one instance. The converter classes listed on the
 * class apply to all entities and DAOs of this database.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.database

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.converter.PackageInfoConverter
import com.zenlelix.rocket.booster.service.game.data.v2.converter.RegionListConverter
import com.zenlelix.rocket.booster.service.game.data.v2.dao.LocalGameDao
import com.zenlelix.rocket.booster.service.game.data.v2.dao.RegionDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.RegionEntity
import com.zenlelix.rocket.commonlibrary.bean.converter.GamePlatformConverter
import com.zenlelix.rocket.commonlibrary.bean.converter.StringListConverter2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [GameEntity::class, RegionEntity::class],
    version = 2
)
@TypeConverters(
    StringListConverter2::class,
    GamePlatformConverter::class,
    RegionListConverter::class,
    PackageInfoConverter::class
)
internal abstract class GameDataBase : RoomDatabase() {

    companion object {

        /**
         * No migrations are added, so opening a file stored at any version other than 2 drops and
         * recreates the tables and loses cached rows. Main-thread queries are allowed, and changes
         * written by other processes to the same file invalidate this instance.
         */
        private val instance by lazy {
            Room.databaseBuilder(BaseApplication.instance, GameDataBase::class.java, "game_data")
                .allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigration()
                // Queries run in a coroutine; failures are logged
                .setQueryExecutor { command ->
                    GlobalScope.launch {
                        // Each query runs as its own coroutine on GlobalScope's default
                        // dispatcher, so queries given to this executor have no fixed order among
                        // themselves. An exception is logged here instead of reaching the thread
                        // that submitted the query.
                        runCatching { command.run() }
                            .onFailure { Log.e("GameDataBase", "Query execution failed", it) }
                    }
                }
                .build()
        }

        val gameDao
            get() = instance.gameDao

        val extraDao
            get() = instance.extraDao
    }

    abstract val gameDao: LocalGameDao

    abstract val extraDao: RegionDao
}
