/*
 * Decides download priority for two lists in the global config, cnDownload and download. Each
 * getter keeps the entries whose version range contains the app's versionCode and maps each
 * entry's level key to a DownloadPriority constant. It then picks the constant with the highest
 * priority value. isHighPriority and isInWhiteList choose which list to consult through
 * isPreferred.
 */
package com.zenlelix.rocket.commonlibrary.booster

import com.zenlelix.rocket.commonlibrary.bean.config.DownloadPriority
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2

object DownloadPriorityManager {

    private var downloadLevelCache: DownloadPriority? = null
    private var preferredLevelCache: DownloadPriority? = null

    private fun getDownloadLevel(force: Boolean = false): DownloadPriority {
        if (downloadLevelCache == null || force.not()) {

            // A missing build config gives versionCode 0, so only ranges that include 0 match.
            val cv = BoosterState2.getAppBuildConfig()?.versionCode ?: 0
            var priority: DownloadPriority? = null
            AppStateStore.globalConfig.value?.commonVersionConfig?.cnDownload
                ?.asSequence()
                ?.filter { cv in it.startVersion..it.endVersion }
                ?.map {
                    // The constant found is mutated in place: its tip and whiteList are
                    // overwritten by the entry being mapped. Because the constants are shared
                    // singletons, other callers see those values too. A level key that matches no
                    // constant maps to High.
                    DownloadPriority.values().find { priority ->
                        priority.key == it.level
                    }?.apply {
                        tip = it.tip
                        whiteList = it.whiteList
                    } ?: DownloadPriority.High
                }?.maxByOrNull { it.priority }?.let {
                    downloadLevelCache = it
                    priority = it
                }
            // With no config or no matching entry the result is Normal, and no cache is written.
            return priority ?: DownloadPriority.Normal
        }
        return downloadLevelCache!!
    }

    private fun getPreferredLevel(force: Boolean = false): DownloadPriority {
        if (preferredLevelCache == null || force.not()) {
            val cv = BoosterState2.getAppBuildConfig()?.versionCode ?: 0
            var priority: DownloadPriority? = null
            AppStateStore.globalConfig.value?.commonVersionConfig?.download
                ?.asSequence()
                ?.filter { cv in it.startVersion..it.endVersion }
                ?.map {
                    // Same mapping as getDownloadLevel, but over the download list: unknown keys
                    // become High and the matched constant takes the entry's tip and whiteList.
                    DownloadPriority.values().find { priority ->
                        priority.key == it.level
                    }?.apply {
                        tip = it.tip
                        whiteList = it.whiteList
                    } ?: DownloadPriority.High
                }?.maxByOrNull { it.priority }?.let {
                    preferredLevelCache = it
                    priority = it
                }
            return priority ?: DownloadPriority.Normal
        }
        return preferredLevelCache!!
    }

    fun isHighPriority(isPreferred: Boolean): Boolean {
        val priority = if (isPreferred) {
            getPreferredLevel()
        } else {
            getDownloadLevel()
        }
        return priority == DownloadPriority.High
    }

    /**
     * Returns true only at Mid priority. For the preferred list that means pkg is absent from the
     * whiteList, and for the other list that pkg is present. A null or empty pkg is always false.
     */
    fun isInWhiteList(isPreferred: Boolean, pkg: String?): Boolean {
        if (pkg.isNullOrEmpty()) return false
        if (isPreferred) {
            val priority = getPreferredLevel()
            if (priority == DownloadPriority.Mid && pkg !in priority.whiteList) {
                return true
            }
        } else {
            val priority = getDownloadLevel()
            if (priority == DownloadPriority.Mid && pkg in priority.whiteList) {
                return true
            }
        }
        return false
    }
}
