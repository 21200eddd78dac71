/*
 * Room database in the file game_translate holding two translation tables. It is reached through
 * two companion properties that build one shared instance on first read and forward to its DAOs.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.database

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.dao.GameTranslateDao
import com.zenlelix.rocket.booster.service.game.data.v2.dao.GameTranslateInfoDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameTranslateEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxTranslateInfoEntity
import com.zenlelix.rocket.commonlibrary.bean.converter.StringListConverter2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Version 2 has no registered migrations. An older file is wiped and recreated on open, which
 * loses any cached translations.
 */
@Database(
    entities = [GameTranslateEntity::class,
        TapBoxTranslateInfoEntity::class],
    version = 2
)
/**
 * The list converter applies to every entity and DAO of this database (ConverterHolder holds no
 * converter, which Room rejects).
 */
@TypeConverters(StringListConverter2::class)
internal abstract class TapBoxTranslateDataBase : RoomDatabase() {

    companion object {

        /**
         * Built on first access with main-thread queries allowed and invalidation shared across
         * processes that open the same file.
         */
        private val instance by lazy {
            Room.databaseBuilder(
                BaseApplication.instance,
                TapBoxTranslateDataBase::class.java,
                "game_translate"
            ).allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigration()
                // Queries run in a coroutine; failures are logged
                .setQueryExecutor { command ->
                    GlobalScope.launch {
                        // Every query is its own GlobalScope coroutine, so queries run without a
                        // fixed order, and an exception is logged instead of reaching the caller's
                        // thread.
                        runCatching { command.run() }
                            .onFailure { Log.e("TapBoxTranslateDataBase", "Query execution failed", it) }
                    }
                }
                .build()
        }

        val translateDao
            get() = instance.translateDao

        val translateCacheDao
            get() = instance.translateCacheDao
    }

    abstract val translateDao: GameTranslateDao
    abstract val translateCacheDao: GameTranslateInfoDao
}
