/*
 * Implements LifeTimeService as a process-wide singleton over one UserLifeRepo, passing fetches,
 * clears and per-game LiveData lookups straight to that repo.
 */
package com.zenlelix.rocket.service.user.data.time

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.user.LifeTimeService
import com.zenlelix.rocket.service.user.data.userlife.UserLifeRepo
import kotlinx.coroutines.flow.Flow

internal class UserLifeTimeServerImpl: LifeTimeService {
    /**
     * Default lazy is synchronized, so the repo is created once on first use and all callers share
     * it.
     */
    private val boosterServer by lazy {
        UserLifeRepo()
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserLifeTimeServerImpl() }
    }

    override suspend fun fetchLifeTimes(): Flow<Result2<List<UserLifeTime>>> {
        return boosterServer.fetch()
    }

    override fun clear() {
        boosterServer.resetAll()
    }

    override operator fun get(gameId: Long): LiveData<Long> {
        return boosterServer.getLiveData(gameId)
    }
}
