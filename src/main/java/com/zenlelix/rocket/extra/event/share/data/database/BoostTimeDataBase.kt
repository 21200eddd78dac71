/*
 * Room database with a single BoostTimeBean table, built once on first use of the companion's dao
 * getter. Callers reach the table only through that DAO, and each query task Room hands over runs
 * in its own global coroutine.
 */
package com.zenlelix.rocket.extra.event.share.data.database

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(entities = [(BoostTimeBean::class)], version = 1)
abstract class BoostTimeDataBase : RoomDatabase() {

    abstract val boostTimeDao: BoostTimeBean.BoostTimeBeanDao

    companion object {
        /**
         * Built lazily on first read of dao, so BaseApplication.instance must already be set by
         * then.
         */
        private val INSTANCE by lazy {
            Room.databaseBuilder(
                BaseApplication.instance,
                BoostTimeDataBase::class.java,
                "BoostTimeInfoCache",
            ).apply {
                allowMainThreadQueries()
                enableMultiInstanceInvalidation()
                // The version is 1 and no migrations are given, so a schema version change drops
                // and recreates the database, losing stored rows.
                fallbackToDestructiveMigration()
                // Queries run on a global coroutine; failures are logged
                setQueryExecutor {
                    // An exception thrown by a query task is caught and logged here rather than
                    // propagated.
                    GlobalScope.launch {
                        runCatching { it.run() }
                            .onFailure { Log.e("BoostTimeDataBase", "Query execution failed", it) }
                    }
                }
            }.build()
        }

        val dao: BoostTimeBean.BoostTimeBeanDao
            get() {
                return INSTANCE.boostTimeDao
            }
    }
}
