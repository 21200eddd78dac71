/*
 * Provides one lazily built Room database file named statistics_log that holds the statistics log
 * table, and exposes its DAO as logDao for the repository.
 */
package com.zenlelix.rocket.statisticslog.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.statisticslog.storage.StatisticsLogDBBean.StatisticsLogDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(entities = [StatisticsLogDBBean::class], version = 1)
abstract class StatisticsDatabase: RoomDatabase() {

    abstract fun statisticsLogDao(): StatisticsLogDao

    companion object {
        /**
         * Built on first access; allowMainThreadQueries lets DAO calls run on the main thread, and
         * destructive fallback drops stored logs instead of migrating when the schema version
         * changes.
         */
        private val instance by lazy {
            Room.databaseBuilder(BaseApplication.instance, StatisticsDatabase::class.java, "statistics_log").apply {
                allowMainThreadQueries()
                enableMultiInstanceInvalidation()
                fallbackToDestructiveMigration()
                // queries run in coroutines of the global scope
                setQueryExecutor { runnable ->
                    GlobalScope.launch {
                        runnable.run()
                    }
                }
            }.build()
        }
        
        /**
         * Initialising logDao reads the lazy instance, so the database is built when the companion
         * object initialises rather than on the first query.
         */
        val logDao = instance.statisticsLogDao()
    }

}
