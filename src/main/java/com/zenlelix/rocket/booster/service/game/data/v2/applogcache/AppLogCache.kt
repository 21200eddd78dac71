/*
 * Keeps the latest Log for each package name in a map held by one lazily created instance shared
 * across the process. putLog creates the AppCache entry on first use and then replaces its log,
 * and getLog reads it back. Both calls do nothing for a null or empty name, and both swallow any
 * exception.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.applogcache

import com.zenlelix.rocket.commonlibrary.bean.log.Log

class AppLogCache {

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppLogCache()
        }
        val instance by instanceLazy
    }

    data class AppCache(
        var log: Log? = null
    )

    private val appCaches = HashMap<String, AppCache>()

    fun getLog(pkgName: String?): Log? {
        if (pkgName.isNullOrEmpty()) return null
        return try {
            appCaches[pkgName]?.log
        } catch (e: Throwable) {
            null
        }
    }

    fun putLog(pkgName: String?, log: Log?) {
        if (pkgName.isNullOrEmpty()) return
        try {
            if (appCaches[pkgName] == null) {
                appCaches[pkgName] = AppCache()
            }
            // A null log is stored as given, so the entry stays but getLog then returns null for
            // that package.
            appCaches[pkgName]?.log = log
        } catch (e: Throwable) {
        }
    }

}
