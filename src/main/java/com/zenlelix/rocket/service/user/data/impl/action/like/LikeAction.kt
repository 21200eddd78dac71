/*
 * Tracks, for each game id, whether the user likes the game, and sends likes and unlikes to the
 * server. get creates a MutableLiveData set to false on first access, and fetchActionResults and
 * setLike write through it, so observers of an id see results from both. Writes that follow server
 * results are launched on the main dispatcher, where setValue must run.
 */
package com.zenlelix.rocket.service.user.data.impl.action.like

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionResult
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.service.user.data.action.IUserActionServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * The user's likes of games: one LiveData a game id, true while the game is liked. Liking and
 * unliking go to the server first; the state and the callback follow its success.
 */
internal class LikeAction : ServiceLocator(), IUserActionServer {

    private val api: IBriroRexApi by scope.instance()
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val likes = HashMap<Long, MutableLiveData<Boolean>>()

    /**
     * Reads the map without creating an entry, so an id never requested through get reports false.
     */
    override fun hasAction(id: Long): Boolean = likes[id]?.value == true

    override suspend fun fetchActionResults(vararg ids: Long): Flow<Result2<List<UserActionResult>>> {
        // Ids are sent comma-joined, so 3 and 7 become "3,7". The LiveData updates sit inside map,
        // so they run only for a Success that reaches a collector of the returned flow.
        return api.requestBoosterWithParams(
            "v1/user/likes", mapOf("game_ids" to ids.joinToString(",")), UserActionLikeResp::class.java
        ).map { result ->
            when (result) {
                is Result2.Success -> Result2.Success(result.value.userLikes.map { UserActionResult(it.gameId, it.isLike) }.also {
                    mainScope.launch { it.forEach { item -> get(item.gameId).let { live -> (live as MutableLiveData).value = item.result } } }
                })
                is Result2.Failed -> result
            }
        }
    }

    override fun performAction(id: Long, back: () -> Unit) = setLike(id, true, back)

    override fun dispatchAction(id: Long, back: () -> Unit) = setLike(id, false, back)

    /**
     * Only the first emission of the request is used, and the state and back change only inside
     * the onSuccess block.
     */
    private fun setLike(id: Long, like: Boolean, back: () -> Unit) {
        mainScope.launch {
            api.requestBoosterWithFlag(
                "v1/user/like", mapOf("game_id" to id.toString(), "is_like" to like.toString()), Unit::class.java
            ).first().onSuccess {
                (get(id) as MutableLiveData).value = like
                back()
            }
        }
    }

    override fun clear() {
        // Observers see the game unliked before the unobserved entries are dropped.
        likes.values.forEach { it.value = false }
        // Entries that are still observed stay in the map at false, so later results still reach
        // their observers.
        likes.values.removeAll { !it.hasObservers() }
    }

    override fun get(key: Long): LiveData<Boolean> = likes.getOrPut(key) { MutableLiveData(false) }
}
