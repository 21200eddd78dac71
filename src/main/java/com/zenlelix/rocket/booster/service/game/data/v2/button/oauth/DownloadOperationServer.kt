/*
 * Keeps one OAuth status per package for games and pushes each change to callbacks registered
 * under that package. saveGames starts syncGames in the background. syncGames requests statuses
 * for the games and matches each returned status to a game by appId and package. It then commits
 * that status, where a pending local status for the package wins over the server one and moves
 * into the cache. updateStatus stores a pending status and notifies at once, and get prefers
 * pending over cached. Both maps and the listener list are guarded by the instance monitor,
 * callbacks run on a snapshot outside it, and a login refresh empties both maps.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.button.oauth

import com.zenlelix.rocket.booster.service.game.data.v2.applogcache.AppLogCache
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatusList
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.log.Log
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.datastore.ResultCallback
import com.zenlelix.rocket.commonlibrary.gameoauth.GameOAuthSync
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class DownloadOperationServer private constructor() : GameOAuthSync {

    /**
     * Used only by saveGames, so every background sync runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Each callback object appears at most once, because loadAsync removes any entry holding the
     * same callback before adding a new one.
     */
    private var changeListeners = ArrayList<Entry<ResultCallback<GameOAuthStatus?>>>()

    /**
     * Statuses confirmed by a sync, or promoted from pendingStatuses during one.
     */
    private val cachedStatuses = HashMap<String, GameOAuthStatus>()
    /**
     * Local updates from updateStatus, held until the next sync result for that package or
     * clearCache.
     */
    private val pendingStatuses = HashMap<String, GameOAuthStatus>()

    init {
        // Registered once, on first access to INSTANCE. After a refresh, get returns null for
        // every package until a sync or updateStatus fills the maps again.
        UserRouter.getUserDataInterface()?.addLoginListener(object : LoginListener {
            override fun onUserChanged(userInfo: LoginInfo) {}
            override fun onRefresh() {
                super.onRefresh()
                clearCache()
            }
        })
    }

    private suspend fun executeRequest(list: List<GameBean>?): Flow<Result2<GameOAuthStatusList?>?> {
        // Games with an appId of zero or less are dropped, so appIds 12, 0 and 7 request "12" and
        // "7".
        val ids = list?.filter { it.appId > 0 }?.map { it.appId.toString() }
        if (!ids.isNullOrEmpty()) {
            return GameButtonOauthRemoteDS().request(ids)
        }
        // Nothing to request: emit a single empty result
        return flow { emit(null) }
    }

    private fun notifyChangeListeners(status: GameOAuthStatus, from: GameBean?) {
        // The snapshot lets callbacks call loadAsync, storeAsync or get without deadlocking or
        // changing the list mid-loop.
        val listeners = synchronized(this) { ArrayList(changeListeners) }
        listeners.forEachItem { entry ->
            if (entry.pkg == status.pkg) {
                entry.value.onResult(status)
            }
        }
    }

    // Iterates over a copy so listeners may (un)register while being notified
    private fun <T> List<T>?.forEachItem(action: (T) -> Unit) {
        if (this == null || isEmpty()) return
        val iterator = ArrayList(this).listIterator()
        while (iterator.hasNext()) {
            action(iterator.next())
        }
    }

    private fun <T> MutableList<T>?.removeItem(predicate: (T) -> Boolean) {
        if (this == null || isEmpty()) return
        // Mutates the list in place, so callers hold the instance lock.
        val iterator = listIterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next())) {
                iterator.remove()
            }
        }
    }

    // A locally updated (pending) status takes precedence over the one reported by the server
    private fun GameOAuthStatus?.commitStatus(bean: GameBean?) {
        val status = this ?: return
        val committed = synchronized(this@DownloadOperationServer) {
            // A return inside the inline synchronized block leaves commitStatus, so a status
            // without a package is neither cached nor notified.
            val tempStatus = pendingStatuses[status.pkg ?: return]
            if (tempStatus != null) {
                val packageName = tempStatus.pkg ?: return
                cachedStatuses[packageName] = tempStatus
                // Once promoted, the pending entry is gone, so later server results for that
                // package are cached directly.
                pendingStatuses.remove(packageName)
                tempStatus
            } else {
                cachedStatuses[status.pkg ?: return] = status
                status
            }
        }
        notifyChangeListeners(committed, bean)
    }

    override suspend fun syncGames(list: List<GameBean>) {
        // collectLatest cancels handling of an earlier emission when a newer one arrives. A null
        // result from executeRequest is skipped.
        executeRequest(list).collectLatest { result ->
            result?.onSuccess {
                it?.getItems()?.forEach { status ->
                    val bean = list?.firstOrNull { game ->
                        game.appId.toString() == status.appId && game.getPackageName() == status.pkg
                    }
                    if (bean != null) {
                        status.commitStatus(bean)
                    }
                }
            }
        }
    }

    override fun saveGames(apps: List<GameBean>) {
        // Returns at once, and the sync finishes later on the scope.
        scope.launch(Dispatchers.IO) {
            syncGames(apps)
        }
    }

    override fun updateStatus(status: GameOAuthStatus, bean: GameBean) {
        val packageName = status?.pkg ?: return
        synchronized(this) { pendingStatuses[packageName] = status }
        notifyChangeListeners(status, bean)
    }

    override fun writeLog(key: String, log: Log) {
        AppLogCache.instance.putLog(key, log)
    }

    override fun readLog(key: String): Log? {
        return AppLogCache.instance.getLog(key)
    }

    override fun loadAsync(key: String, change: ResultCallback<GameOAuthStatus?>) {
        synchronized(this) {
            // Registering the same callback object again under another key replaces its old entry,
            // since identity decides the match.
            changeListeners.removeItem {
                it.value === change
            }
            changeListeners.add(Entry(key, change))
        }
    }

    override fun storeAsync(key: String, change: ResultCallback<GameOAuthStatus?>) {
        synchronized(this) {
            // The key plays no part here. Only the callback's identity decides what is removed.
            changeListeners.removeItem {
                it.value === change
            }
        }
    }

    fun clearCache() {
        synchronized(this) {
            cachedStatuses.clear()
            pendingStatuses.clear()
        }
    }

    override fun get(key: String): GameOAuthStatus? {
        // Pending comes first, so a local update is visible before any sync confirms it.
        return synchronized(this) { (pendingStatuses[key] ?: cachedStatuses[key]) }
    }

    companion object {
        /**
         * The default lazy mode is synchronized, so only one instance is ever created.
         */
        internal val INSTANCE by lazy { DownloadOperationServer() }
    }

}
