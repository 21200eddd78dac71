/*
 * Keeps one LiveData of play duration per game id, filled from the user-life fetch: fetch passes
 * the flow through and, on each success, updates every returned game's LiveData on the main
 * dispatcher, while getLiveData shares one instance per id.
 */
package com.zenlelix.rocket.service.user.data.userlife

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class UserLifeRepo {
    private val userLifeDS by lazy { UserLifeDS() }
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }
    private val liveDataMap = HashMap<Long, LiveData<Long>>()

    fun resetAll() {
        // Observers see 0 before the map is cleared. After that, getLiveData creates new
        // instances, so the old ones get no further updates.
        liveDataMap.forEach { (it.value as MutableLiveData<Long>).value = 0L }
        liveDataMap.clear()
    }

    suspend fun fetch(): Flow<Result2<List<UserLifeTime>>> {
        // onEach runs only while the returned flow is collected, so nothing is updated unless the
        // caller collects it.
        return userLifeDS.fetch().onEach { res ->
            res.onSuccess {
                // LiveData values are set on the main thread
                scope.launch(Dispatchers.Main) {
                    // If a gameId repeats in the list, its last duration is the one left.
                    for (lifeTime in it) {
                        postLifeTime(lifeTime.gameId, lifeTime.duration)
                    }
                }
            }
        }
    }

    fun getLiveData(gameId: Long): LiveData<Long> {
        // The first call for an id stores an empty LiveData that later calls reuse.
        return liveDataMap[gameId] ?: MutableLiveData<Long>().apply {
            liveDataMap[gameId] = this
        }
    }

    private fun postLifeTime(gameId: Long, duration: Long) {
        // Creates the entry if no one has asked for it yet, so a later getLiveData call already
        // holds the duration.
        liveDataMap[gameId].apply {
            val item = this ?: MutableLiveData<Long>()
            liveDataMap[gameId] = item
            (item as MutableLiveData<Long>).value = duration
        }
    }
}
