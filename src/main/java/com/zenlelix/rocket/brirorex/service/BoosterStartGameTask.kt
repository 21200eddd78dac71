/*
 * Loads one game's configuration and stores it, with the user token, in the saved booster profile,
 * then asks the bound service to start boosting. BoosterRepository is the shared store: the
 * profile is read, changed and written back, and a new bean is created when none is stored. If
 * loading still throws after its retries, or yields a null game, a GetGameConfigFailed error goes
 * to the service and the booster is not started.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retry

class BoosterStartGameTask(
    private val binder: BoosterBinder,
    private val gameId: Long,
    private val token: String?
) {

    suspend fun run() {
        try {
            BoosterRepository.getGameById(gameId)
                // Retry up to two times, waiting 300 ms before each attempt
                .retry(2) {
                    delay(300)
                    true
                }
                .catch {
                    // Reached only after every retry has failed. It passes it.cause rather than
                    // the exception itself, so an exception with no cause is reported with a null
                    // cause.
                    binder.service.processError(
                        BoosterError(BoosterErrorType.GetGameConfigFailed, "getGameInfoError", it.cause)
                    )
                }
                .collect {
                    // A null game counts as a failure, so no profile is written and the booster is
                    // not started.
                    if (it == null) {
                        binder.service.processError(
                            BoosterError(BoosterErrorType.GetGameConfigFailed, "getGameInfoError gameData is null")
                        )
                    } else {
                        binder.boosterGamePackageName = it.packageName ?: ""
                        // Both branches set the same fields, so updateProfile runs exactly once
                        // for each non-null game, whether or not a profile was already stored.
                        BoosterRepository.getProfile()?.also { profile ->
                            profile.userToken = this@BoosterStartGameTask.token ?: ""
                            profile.gameId = gameId
                            profile.gamePackageName = it.packageName ?: ""
                            // The node id is cleared for the newly chosen game. In this code, only
                            // UpdateNodeIdTask sets it again.
                            profile.nodeId = null
                            BoosterRepository.updateProfile(profile)
                        } ?: BoosterProfileBean().also { profile ->
                            profile.userToken = this@BoosterStartGameTask.token ?: ""
                            profile.gameId = gameId
                            profile.gamePackageName = it.packageName ?: ""
                            profile.nodeId = null
                            BoosterRepository.updateProfile(profile)
                        }
                        // Runs only after the profile has been saved.
                        binder.service.startBooster(false)
                    }
                }
        } catch (exception: Exception) {
            // Handles exceptions that the upstream catch operator does not see, such as those
            // thrown inside the collect block by the profile update or startBooster.
            exception.printStackTrace()
            binder.service.processError(
                BoosterError(BoosterErrorType.GetGameConfigFailed, "getGameInfoError", exception.cause)
            )
        }
    }

}
