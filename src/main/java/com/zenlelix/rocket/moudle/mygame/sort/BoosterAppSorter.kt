/*
 * Splits the apps into three groups and joins them in a fixed order. First come the installed apps
 * that sdkRepo reports as booster games, then the other installed apps, then the rest. Each group
 * is ordered newest first by its record in gameRepo.localRecords, so the group always outranks the
 * time. For example, an uninstalled app with the newest record still follows an installed app that
 * has no record.
 */
package com.zenlelix.rocket.moudle.mygame.sort

import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.moudle.mygame.sort.AppSorter
import com.zenlelix.rocket.game.business.GameRepository
import com.zenlelix.rocket.tap.app.AppInfoRepository
import com.zenlelix.rocket.tap.app.bean.AppInfoLocalBean

class BoosterAppSorter(private val gameRepo: AppInfoRepository, private val sdkRepo: GameRepository) : AppSorter {
    override fun sort(list: List<AppInfo>?, refreshCache: Boolean): List<AppInfo>? {
        // A null input returns null at once, so GameInfoCache is not refreshed.
        list ?: return null
        val pkgNames = mutableListOf<String>().apply {
            list.forEach {
                it.identifier?.let { pkgName ->
                    add(pkgName)
                }
            }
        }
        val records = gameRepo.localRecords
        // Keeps only installed packages that also appear in the list, so the booster lookup covers
        // just these apps. An app with a null identifier never matches here or in the filters
        // below.
        val installedPkgNames = AppUtil.getInstalledPackageNames().filter { pkgNames.contains(it) }
        // Only the package names of the returned games are used, and games whose packageName is
        // null are dropped.
        val supportedGames = sdkRepo.getBoosterGamesByPackages(installedPkgNames)
        val boosterPkgNames = supportedGames.mapNotNull { g -> g.packageName }
        val boosterApps = list
            .filter {
                boosterPkgNames.contains(it.identifier)
            }
        val normalApps = list
            .filterNot { boosterPkgNames.contains(it.identifier) }
        val sdkMatchApps = normalApps.filter { it.identifier in installedPkgNames }
        // This uses AppInfo equality, so every normal app that is not installed lands here,
        // including those with a null identifier.
        val otherApps = normalApps.filterNot { it in sdkMatchApps }
        val result = mutableListOf<AppInfo>()
        // Groups are appended, not merged, so the order within a group never moves an app into
        // another group.
        result.addAll(boosterApps.sortedWith(BoosterGameComparator(records)))
        result.addAll(sdkMatchApps.sortedWith(SdkMatchComparator(records)))
        result.addAll(otherApps.sortedWith(RemainingComparator(records)))
        if (refreshCache) {
            GameInfoCache.refreshGames(result)
        }
        return result
    }

    /**
     * Orders booster apps by descending record time, with apps that have no record placed last.
     */
    private class BoosterGameComparator(private val records: List<AppInfoLocalBean>?) : Comparator<AppInfo> {
        override fun compare(o1: AppInfo, o2: AppInfo): Int {
            val time1 = findTime(o1)
            val time2 = findTime(o2)

            // Descending by record time
            return compareValues(time2, time1)
        }

        private fun findTime(info: AppInfo): Long? = records?.find { it.identifier == info.identifier }?.recordTime
    }

    /**
     * Orders the same way as BoosterGameComparator, applied to installed apps that are not
     * boosters.
     */
    private class SdkMatchComparator(private val records: List<AppInfoLocalBean>?) : Comparator<AppInfo> {
        override fun compare(o1: AppInfo, o2: AppInfo): Int {
            val time1 = findTime(o1)
            val time2 = findTime(o2)

            // Descending by record time
            return compareValues(time2, time1)
        }

        private fun findTime(info: AppInfo): Long? = records?.find { it.identifier == info.identifier }?.recordTime
    }

    /**
     * Orders the same way again, applied to apps that are not installed.
     */
    private class RemainingComparator(private val records: List<AppInfoLocalBean>?) : Comparator<AppInfo> {
        override fun compare(o1: AppInfo, o2: AppInfo): Int {
            val time1 = findTime(o1)
            val time2 = findTime(o2)

            // Descending by record time
            return compareValues(time2, time1)
        }

        /**
         * Returns the first matching record's time, or null when records is null or no record
         * matches.
         */
        private fun findTime(info: AppInfo): Long? = records?.find { it.identifier == info.identifier }?.recordTime
    }
}
