package com.zenlelix.rocket.commonlibrary.user

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Exposes user lifetime values by id.
 */
interface LifeTimeService {



    /**
     * Fetches the list of lifetime entries.
     */
    suspend fun fetchLifeTimes(): Flow<out Result2<out List<UserLifeTime>>>?

    fun get(id: Long): LiveData<Long>
    /**
     * Shares its name with Clearable.clear, but this interface does not extend Clearable.
     */
    fun clear()

}
