/*
 * Contract for one kind of user action on items keyed by id; UserActionServerImpl keeps one
 * implementation per action type and forwards to it.
 */
package com.zenlelix.rocket.service.user.data.action

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

internal interface IUserActionServer {
    fun hasAction(id: Long): Boolean
    suspend fun fetchActionResults(vararg ids: Long): Flow<Result2<List<UserActionResult>>>
    fun performAction(id: Long, back: () -> Unit)
    fun dispatchAction(id: Long, back: () -> Unit)
    fun clear()

    /**
     * Indexing by an id gives an observable flag for that item.
     */
    operator fun get(key: Long): LiveData<Boolean>
}
