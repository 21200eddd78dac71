/*
 * Runs the booster start step of a chain of interceptors: it checks the incoming request, fetches
 * the game's booster config from BoosterRepository as a flow, and hands the chain on through
 * chainProceed. On success it stores the config on the GCBoosterRequest. On any failure it passes
 * a BoosterCoreError whose type depends on the cause. Each path ends in a chainProceed call, so
 * later interceptors run whether or not the config was fetched.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.ApiResultCode
import com.zenlelix.rocket.brirorex.service.BoosterStep
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class GCBoosterConfigInterceptor : BoosterInterceptor {

    /**
     * Ties this interceptor to BoosterStep.BoosterStart.
     */
    override val boosterStep: BoosterStep
        get() = BoosterStep.BoosterStart

    override suspend fun intercept(chain: BoosterChain) {
        val request = chain.request
        request.log("BoosterConfigInterceptor intercept start.")
        // An error set by an earlier step is passed on unchanged, without a network call or a new
        // error.
        if (request.isError()) {
            chainProceed(chain)
            return
        }
        // After this check the request is smart-cast to GCBoosterRequest, which the id read and
        // the configBean write below depend on.
        if (request !is GCBoosterRequest) {
            val error = BoosterCoreError(
                BoosterErrorType.GetGameConfigFailed,
                log = "GCBoosterConfigInterceptor not GCBoosterRequest"
            )
            chainProceed(chain, error)
            return
        }
        val gameId = request.id
        // Ids of zero or below are rejected before any request. For example, id 0 yields
        // GameIdError.
        if (gameId <= 0) {
            val error = BoosterCoreError(
                BoosterErrorType.GameIdError,
                log = "GCBoosterConfigInterceptor gameId:$gameId error!"
            )
            chainProceed(chain, error)
            return
        }
        // catch handles exceptions thrown upstream in the flow. Once it has run, the flow ends
        // without emitting, so collect receives nothing more and chainProceed is called in catch
        // instead.
        BoosterRepository.boosterConfig(gameId, "")
            .catch { e ->
                if (e is ApiException) {
                    // Server result codes are compared with ApiResultCode values. UserLocked,
                    // AntiAddiction, RealNameAuthFailed and GameCannotBooster pass e.msg as data.
                    // SDKVersionDisable and unmatched codes pass no data; unmatched codes fall
                    // back to GetGameConfigFailed.
                    if (e.code == ApiResultCode.SDKVersionDisable.code) {
                        val error = BoosterCoreError(
                            BoosterErrorType.VersionDisable,
                            log = "GameId $gameId boosterStart get failed! version disable!",
                            exception = e
                        )
                        chainProceed(chain, error)
                    } else if (e.code == ApiResultCode.UserLocked.code) {
                        val error = BoosterCoreError(
                            BoosterErrorType.UserLock,
                            log = "GameId $gameId boosterStart get failed! user lock!",
                            exception = e,
                            data = e.msg
                        )
                        chainProceed(chain, error)
                    } else if (e.code == ApiResultCode.AntiAddiction.code) {
                        val error = BoosterCoreError(
                            BoosterErrorType.AntiAddiction,
                            log = "GameId $gameId boosterStart get failed! user Anti-addiction!",
                            exception = e,
                            data = e.msg
                        )
                        chainProceed(chain, error)
                    } else if (e.code == ApiResultCode.RealNameAuthFailed.code) {
                        val error = BoosterCoreError(
                            BoosterErrorType.RealNameAuthFailed,
                            log = "GameId $gameId boosterStart get failed! user real name auth failed!",
                            exception = e,
                            data = e.msg
                        )
                        chainProceed(chain, error)
                    } else if (e.code == ApiResultCode.GameCannotBooster.code) {
                        val error = BoosterCoreError(
                            BoosterErrorType.GameCannotBooster,
                            log = "GameId $gameId boosterStart get failed! Game can not booster!",
                            exception = e,
                            data = e.msg
                        )
                        chainProceed(chain, error)
                    } else {
                        val error = BoosterCoreError(
                            BoosterErrorType.GetGameConfigFailed,
                            log = "GameId $gameId boosterStart failed!",
                            exception = e
                        )
                        chainProceed(chain, error)
                    }
                } else {
                    // A failure that is not an ApiException is reported as NoNetWork only when
                    // both the Wi-Fi and mobile flags are false. If either flag is true, it is
                    // reported as a generic config failure.
                    if (!chain.request.isWifiAvailability && !chain.request.isMobileAvailability) {
                        val error = BoosterCoreError(
                            BoosterErrorType.NoNetWork,
                            log = "GameId $gameId boosterStart get failed! no network!",
                            exception = e
                        )
                        chainProceed(chain, error)
                    } else {
                        val error = BoosterCoreError(
                            BoosterErrorType.GetGameConfigFailed,
                            log = "GameId $gameId boosterStart failed!",
                            exception = e
                        )
                        chainProceed(chain, error)
                    }
                }
            }
            .collect {
                // An emitted null is treated as a failed fetch rather than as an empty config.
                if (it == null) {
                    val error = BoosterCoreError(
                        BoosterErrorType.GetGameConfigFailed,
                        log = "GameId $gameId boosterStart result is null."
                    )
                    chainProceed(chain, error)
                } else {
                    // The config is stored before proceeding so that interceptors further down the
                    // chain can read it from the request.
                    request.configBean = it
                    chainProceed(chain)
                }
            }
    }
}
