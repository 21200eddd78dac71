/*
 * Orders apps by their locally stored record time, newest first, and can push the ordered list
 * into GameInfoCache. sort reads gameRepo.localRecords once and hands it to LocalRecordComparator,
 * which looks up each app's time by identifier.
 */
package com.zenlelix.rocket.moudle.mygame.sort

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.moudle.mygame.sort.AppSorter
import com.zenlelix.rocket.game.business.GameRepository
import com.zenlelix.rocket.tap.app.AppInfoRepository
import com.zenlelix.rocket.tap.app.bean.AppInfoLocalBean

class AppListSorter(private val gameRepo: AppInfoRepository, sdkRepo: GameRepository) : AppSorter {
    override fun sort(list: List<AppInfo>, refreshCache: Boolean): List<AppInfo> {
        val records = gameRepo.localRecords
        val result = mutableListOf<AppInfo>()
        result.addAll(list.sortedWith(LocalRecordComparator(records)))
        if (refreshCache) {
            GameInfoCache.refreshGames(result)
        }
        return result
    }

    private class LocalRecordComparator(private val records: List<AppInfoLocalBean>?) : Comparator<AppInfo> {
        /**
         * compareValues treats null as lowest, so reversing the arguments puts apps with a record
         * first and apps without one last. sortedWith is stable, so equal or missing times keep
         * their input order.
         */
        override fun compare(o1: AppInfo, o2: AppInfo): Int {
            val time1 = findTime(o1)
            val time2 = findTime(o2)

            // Descending by record time
            return compareValues(time2, time1)
        }

        /**
         * Scans the records again on each comparison, and the first entry with the same identifier
         * supplies the time. A null records list gives null for every app.
         */
        private fun findTime(info: AppInfo): Long? = records?.find { it.identifier == info.identifier }?.recordTime
    }
}
