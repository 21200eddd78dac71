/*
 * Declares user actions keyed by a UserActionType and a Long id: a synchronous permission check,
 * callback-based perform and retry, cancellation by type alone, batch result queries and per-id
 * LiveData observation.
 */
package com.zenlelix.rocket.commonlibrary.user

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionResult
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionType
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Performs and observes user actions on items identified by id.
 */
interface UserActionService {


    fun isActionAllowed(action: UserActionType, id: Long): Boolean


    fun performAction(action: UserActionType, id: Long, callback: () -> Unit)

    fun cancelAction(action: UserActionType)
    /**
     * The returned Flow is itself nullable, so callers must handle null before collecting.
     */
    suspend fun queryActionResults(action: UserActionType, ids: LongArray): Flow<out Result2<out List<UserActionResult>>>?
    fun observeAction(action: UserActionType, id: Long): LiveData<Boolean>

    fun retryAction(action: UserActionType, id: Long, callback: () -> Unit)
}
