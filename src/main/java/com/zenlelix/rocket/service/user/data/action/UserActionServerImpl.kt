/*
 * Routes each UserActionService call to the handler registered for its action type, passing id and
 * callback through unchanged. The public names map onto handler methods: isActionAllowed to
 * hasAction, cancelAction to clear, retryAction to dispatchAction, and observeAction to indexing
 * by id.
 */
package com.zenlelix.rocket.service.user.data.action

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionResult
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionType
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.user.UserActionService
import com.zenlelix.rocket.service.user.data.impl.action.like.LikeAction
import kotlinx.coroutines.flow.Flow

internal class UserActionServerImpl : UserActionService {
    companion object {
        /**
         * One shared instance, built on first access under a lock so concurrent callers receive
         * the same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserActionServerImpl() }
    }

    /**
     * Only Like is registered; any other type makes every lookup below throw NullPointerException
     * through the !! operator.
     */
    private val actionHandlers = hashMapOf<UserActionType, IUserActionServer>(
        UserActionType.Like to LikeAction()
    )

    override fun isActionAllowed(type: UserActionType, id: Long): Boolean {
        return actionHandlers[type]!!.hasAction(id)
    }

    override fun performAction(type: UserActionType, id: Long, back: () -> Unit) {
        actionHandlers[type]!!.performAction(id, back)
    }

    override fun cancelAction(type: UserActionType) {
        actionHandlers[type]!!.clear()
    }

    override suspend fun queryActionResults(
        type: UserActionType,
        ids: LongArray
    ): Flow<Result2<List<UserActionResult>>> {
        // Spreads the array into the handler's vararg parameter.
        return actionHandlers[type]!!.fetchActionResults(*ids)
    }

    override fun observeAction(type: UserActionType, id: Long): LiveData<Boolean> {
        return actionHandlers[type]!![id]
    }

    override fun retryAction(type: UserActionType, id: Long, back: () -> Unit) {
        actionHandlers[type]!!.dispatchAction(id, back)
    }
}
