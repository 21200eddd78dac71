/*
 * Builds one Room database named booster_log that holds the StatisticsLog table, and exposes its
 * DAO through the companion object. The database is created lazily, but logDao reads it while the
 * companion is initialized, so first access to the companion opens the database.
 */
package com.zenlelix.rocket.log.booster.storage

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenlelix.rocket.base.app.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Database(entities = [StatisticsLogDBBean::class], version = 1)
abstract class StatisticsDatabase : RoomDatabase() {
    abstract fun logDao(): StatisticsLogDBBean.StatisticsLogDao

    companion object {
        /**
         * The supervisor job keeps one failed query coroutine from cancelling the others, and the
         * Main dispatcher means queued queries run on the main thread.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        private val instance: StatisticsDatabase by lazy {
            val builder = Room.databaseBuilder(BaseApplication.instance, StatisticsDatabase::class.java, "booster_log")
            // 在主线程允许查询数据库
            builder.allowMainThreadQueries()
            // 开启多进程支持
            builder.enableMultiInstanceInvalidation()
            // 自动重建数据库，直接清空即可
            builder.fallbackToDestructiveMigration()
            // 自定义查询线程池
            builder.setQueryExecutor { scope.launch { kotlin.runCatching { it.run() }.onFailure { Log.e("StatisticsDatabase", "Query execution failed", it) } } }
            builder.build()
        }

        /// 日志表的 DAO
        val logDao = instance.logDao()
    }
}
