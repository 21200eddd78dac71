/*
 * Defines the Room database for TapADEntity rows, using MaterialConverter for the material column.
 * The database is built once, lazily, and its DAO is handed out through the companion.
 */
package com.zenlelix.rocket.service.ad.db.database

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.service.ad.converter.MaterialConverter
import com.zenlelix.rocket.service.ad.dao.AdDao
import com.zenlelix.rocket.service.ad.db.entity.TapADEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(entities = [TapADEntity::class], version = 2)
@TypeConverters(MaterialConverter::class)
abstract class ADDataBase : RoomDatabase() {

    abstract fun getDao(): AdDao

    companion object {
        /**
         * The builder runs on the first getDao call, and Kotlin's default lazy mode synchronizes
         * it, so only one instance is created.
         */
        private val instance: ADDataBase by lazy {
            val builder = Room.databaseBuilder(
                BaseApplication.instance,
                ADDataBase::class.java,
                "ad_data"
            )

            // Lets DAO methods run synchronously on the main thread without Room throwing.
            builder.allowMainThreadQueries()

            // Keeps invalidation in sync when the same database file is opened by several
            // instances.
            builder.enableMultiInstanceInvalidation()

            // If the version changes, for example to 2, with no migration provided, tables are
            // dropped and recreated, and cached ads are lost.
            builder.fallbackToDestructiveMigration()

            // Each query runs in its own coroutine; failures are logged
            builder.setQueryExecutor {
                GlobalScope.launch {
                    runCatching {
                        it.run()
                    }.onFailure { Log.e("ADDataBase", "Query execution failed", it) }
                }
            }

            builder.build()
        }

        /**
         * Each call reuses the single lazily built instance.
         */
        fun getDao() = instance.getDao()
    }
}
