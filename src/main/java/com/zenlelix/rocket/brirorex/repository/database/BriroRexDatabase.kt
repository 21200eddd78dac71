/*
 * Defines the Room database over six tables and shares one instance for the whole process through
 * the companion properties. Every companion getter reads the lazily built instance, so whichever
 * DAO is touched first opens the database, and BriroRex.config and its application must be set
 * before that. Every later access reuses the same instance.
 */
package com.zenlelix.rocket.brirorex.repository.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameNodeBean
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterStatisticsLogBean
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogDbBean

/**
 * The builder adds no migrations and falls back to destructive migration, so any change to these
 * entities needs a higher version. Opening a file with an older version then drops and recreates
 * every table, losing all stored rows.
 */
@Database(
    entities = [
        BoosterCacheBean::class,
        BoosterGameBean::class,
        RocketLogDbBean::class,
        BoosterProfileBean::class,
        BoosterStatisticsLogBean::class,
        BoosterGameNodeBean::class
    ], exportSchema = false, version = 10)
internal abstract class BriroRexDatabase: RoomDatabase() {
    companion object {
        /**
         * These are getters rather than stored values, so reading any of them is what triggers the
         * lazy build below.
         */
        val boosterGameNodeBeanDao: BoosterGameNodeBean.Dao
            get() = instance.boosterGameNodeBeanDao()

        val cacheDao: BoosterCacheBean.Dao
            get() = instance.cacheDao()

        val gameDao: BoosterGameBean.Dao
            get() = instance.gameDao()

        val logDao: RocketLogDbBean.Dao
            get() = instance.logDao()

        val profileDao: BoosterProfileBean.Dao
            get() = instance.profileDao()

        val statisticsLogDao: BoosterStatisticsLogBean.Dao
            get() = instance.statisticsLogDao()

        /**
         * Built on first DAO access. Throws NullPointerException if BriroRex.config or its
         * application is still null at that moment.
         */
        private val instance: BriroRexDatabase by lazy {
            // Kotlin's lazy runs this block once under its default synchronized mode; if it
            // throws, nothing is cached and the next DAO access runs it again.
            val application = BriroRex.config?.application
                ?: throw NullPointerException("")

            // Main-thread queries are allowed, so any DAO call may run on the UI thread.
            // Multi-instance invalidation signals writes to other processes that open the same
            // "brirorex" file.
            Room.databaseBuilder(application, BriroRexDatabase::class.java, "brirorex")
                .allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
                .build()
        }
    }

    abstract fun boosterGameNodeBeanDao(): BoosterGameNodeBean.Dao

    abstract fun cacheDao(): BoosterCacheBean.Dao

    abstract fun gameDao(): BoosterGameBean.Dao

    abstract fun logDao(): RocketLogDbBean.Dao

    abstract fun profileDao(): BoosterProfileBean.Dao

    abstract fun statisticsLogDao(): BoosterStatisticsLogBean.Dao
}
