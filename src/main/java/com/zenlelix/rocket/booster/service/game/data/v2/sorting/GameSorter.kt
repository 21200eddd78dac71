/*
 * Reorders a game list into three groups, each sorted by most recent play. The first group holds
 * installed games with boost enabled, plus any game with a download task. The second holds
 * installed games without boost, and the third holds everything else. Install state comes from the
 * package manager, download state from hasDownloadTask, and play times from LocalGameRepo's
 * records.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sorting

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.LocalGameEntity
import com.zenlelix.rocket.booster.service.game.data.v2.repository.LocalGameRepo
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.download.action.hasDownloadTask

class GameSorter {

    suspend fun sortGames(
        source: List<GameBean>
    ): List<GameBean> {
        val localGames = LocalGameRepo.INSTANCE.getLocalGames()
        val list = mutableListOf<GameBean>()
        for (i in source) {
            val pkg = i.getPackageName()
            // Any exception, including the one thrown for a package that is not on the device,
            // counts as not installed.
            val isInstalled = try {
                !pkg.isNullOrEmpty() && BaseApplication.instance.packageManager.getPackageInfo(pkg, 0).versionCode >= 0
            } catch (e: Exception) {
                false
            }
            if (isInstalled) {
                list.add(i)
            }
        }
        val installedPackages = list.mapNotNull { it.getPackageName() }
        val downloadingGame = source.filter {
            it.hasDownloadTask()
        }
        val downloadingPackages = downloadingGame.map {
            it.getPackageName()
        }
        // A downloading game joins this group even if it is neither installed nor boost-enabled.
        // Matching is by package name, so any game that shares a package with a downloading game
        // joins too.
        val boostedGames = source.filter {
            (it.isBoostEnabled() && installedPackages.contains(it.getPackageName())) || downloadingPackages.contains(it.getPackageName())
        }.run {
            sortByLastPlayed(this, localGames)
        }
        val toMutableList = source.toMutableList()
        // removeAll matches by GameBean equality, so equal duplicates of boosted games also leave
        // the remaining pool.
        toMutableList.removeAll(boostedGames)
        val notBoostedGames = toMutableList.filter {
            !it.isBoostEnabled() && installedPackages.contains(it.getPackageName())
        }.run {
            sortByLastPlayed(this, localGames)
        }
        toMutableList.removeAll(notBoostedGames)
        // The remainder is neither installed nor downloading, for example a boost-enabled game
        // that is not installed.
        val otherGames = sortByLastPlayed(toMutableList, localGames)
        val sorterSource = mutableListOf<GameBean>().apply {
            addAll(boostedGames)
            addAll(notBoostedGames)
            addAll(otherGames)
        }
        return sorterSource
    }

    private fun sortByLastPlayed(
        list: List<GameBean>,
        localGames: List<LocalGameEntity>
    ): List<GameBean> = list.sortedWith(LastPlayedComparator(localGames))

    // Most recently played first; games without a local record count as played now.
    class LastPlayedComparator(
        private val localGames: List<LocalGameEntity>
    ) : Comparator<GameBean> {

        // The time is captured once per comparator, so every game without a record shares the same
        // time throughout one sort.
        private val now = System.currentTimeMillis()

        override fun compare(lhs: GameBean, rhs: GameBean): Int {
            // The arguments are read crosswise, so the larger time sorts first. If lhs played at
            // 200 and rhs at 100, 100.compareTo(200) gives -1, which puts lhs ahead.
            val lhsTime = timeOf(rhs)
            val rhsTime = timeOf(lhs)
            return lhsTime.compareTo(rhsTime)
        }

        // A game without a local record gets the time the sort began, which places it ahead of
        // recorded games.
        private fun timeOf(it: GameBean): Long {
            // Each call scans the records linearly, and if several records share a package name,
            // the first one found wins.
            return localGames.find { entity ->
                entity.packageName == it.getPackageName()
            }?.time ?: now
        }
    }
}
