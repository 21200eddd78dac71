package com.zenlelix.rocket.service.user.data.userlife

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.net.Result
import com.zenlelix.rocket.service.user.data.impl.time.bean.UserLifeResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.kodein.di.instance

internal class UserLifeDS: ServiceLocator() {
    private val api: IBriroRexApi by di.instance()

    /**
     * Each result becomes either Success with a list of UserLifeTime or Failure. A failure keeps
     * its throwable; any other Result kind becomes a Failure with IllegalStateException.
     */
    suspend fun fetch(): Flow<Result<List<UserLifeTime>>> {
        val flow = api.requestBoosterWithFlag("/v1/user/gameLife", null, UserLifeResp::class.java)
        return flow.map {
            if (it is Result.Success) {
                return@map Result.Success(it.value.userLife.map {
                    // Only gameId and duration are copied from each response entry.
                    UserLifeTime().also { t -> t.gameId = it.gameId; t.duration = it.duration }
                })
            } else if (it is Result.Failure) {
                return@map Result.Failure(it.throwable)
            } else {
                return@map Result.Failure(IllegalStateException())
            }
        }
    }
}
