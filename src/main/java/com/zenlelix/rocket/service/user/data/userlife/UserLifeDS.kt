/*
 * Fetches per-game play durations from the backend as a flow and turns each response into a
 * Result2 of shared UserLifeTime beans, so callers never handle the UserLifeResp type.
 */
package com.zenlelix.rocket.service.user.data.userlife

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.service.user.data.impl.time.bean.UserLifeResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

internal class UserLifeDS: ServiceLocator() {
    private val api: IBriroRexApi by scope.instance()

    /**
     * Each result becomes either Success with a list of UserLifeTime or Failed, which keeps its
     * throwable.
     */
    suspend fun fetch(): Flow<Result2<List<UserLifeTime>>> {
        // Requests v1/user/gameLife with no extra parameters and parses each body as UserLifeResp.
        val flow = api.requestBoosterWithFlag("v1/user/gameLife", null, UserLifeResp::class.java)
        return flow.map {
            if (it is Result2.Success) {
                return@map Result2.Success(it.value.userLife.map {
                    // Makes one bean per response entry, keeping list order, so an empty userLife
                    // gives Success with an empty list.
                    UserLifeTime().also { t -> t.gameId = it.gameId; t.duration = it.duration }
                })
            } else {
                // Any result that is not Success is cast to Failed, so the results here must be
                // one of those two.
                return@map Result2.Failed((it as Result2.Failed).throwable)
            }
        }
    }
}
