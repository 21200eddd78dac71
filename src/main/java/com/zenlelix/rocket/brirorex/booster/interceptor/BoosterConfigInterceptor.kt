/*
 * Runs the config step of a boost chain. It checks that the request is a BriroRexRequest with a
 * positive game id, then collects the repository's config flow for that game. A success stores the
 * bean on the request before handing on, and a failure hands on with a typed BoosterCoreError.
 * Every early exit still calls chainProceed, so the chain keeps moving, and later steps see
 * request.isError().
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.ApiResultCode
import com.zenlelix.rocket.brirorex.service.BoosterStep
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Fetches the boost config (`v1/booster/config`) of a phone or TapBox boost into
 * request.configBean; the ACL, package list and DNS steps read it. Server refusals end the boost
 * with their error type, as in GCBoosterConfigInterceptor.
 */
internal class BoosterConfigInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.BoosterStart

    override suspend fun intercept(chain: BoosterChain) {
        val request = chain.request
        request.log("BoosterConfigInterceptor intercept start.")
        // An earlier step has already failed, so the request is passed on untouched and its error
        // reaches the end of the chain.
        if (request.isError()) {
            chainProceed(chain)
            return
        }
        if (request !is BriroRexRequest) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.GetGameConfigFailed, "BoosterConfigInterceptor not BriroRexRequest"))
            return
        }
        val gameId = request.id
        // Ids of zero or below are rejected here, before any network call is made.
        if (gameId <= 0) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.GameIdError, "BoosterConfigInterceptor gameId:$gameId error!"))
            return
        }
        BoosterRepository.boosterConfig(gameId, "")
            .catch { e ->
                val type = when {
                    // Maps the server errno to an engine type. For example, an ApiException with
                    // code "USER_LOCKED" becomes UserLock, and any code not listed falls back to
                    // GetGameConfigFailed.
                    e is ApiException -> when (e.code) {
                        ApiResultCode.SDKVersionDisable.code -> BoosterErrorType.VersionDisable
                        ApiResultCode.UserLocked.code -> BoosterErrorType.UserLock
                        ApiResultCode.AntiAddiction.code -> BoosterErrorType.AntiAddiction
                        ApiResultCode.RealNameAuthFailed.code -> BoosterErrorType.RealNameAuthFailed
                        ApiResultCode.GameCannotBooster.code -> BoosterErrorType.GameCannotBooster
                        else -> BoosterErrorType.GetGameConfigFailed
                    }
                    // Only failures that are not API failures reach this branch. With neither
                    // Wi-Fi nor mobile available they become NoNetWork; anything else is
                    // GetGameConfigFailed.
                    !request.isWifiAvailability && !request.isMobileAvailability -> BoosterErrorType.NoNetWork
                    else -> BoosterErrorType.GetGameConfigFailed
                }
                // Refusals that explain themselves to the user carry the server's message as data.
                val data = (e as? ApiException)?.msg?.takeIf { type != BoosterErrorType.GetGameConfigFailed && type != BoosterErrorType.VersionDisable }
                // The throwable is kept as the cause, and its log text goes into the message, so
                // the failure can be traced from the boost log.
                chainProceed(chain, BoosterCoreError(type, "GameId $gameId boosterConfig failed! ${e.transToLog()}", e, data))
            }
            .collect {
                // configBean must be set before proceeding, because later interceptors run inside
                // chainProceed.
                request.configBean = it
                chainProceed(chain)
            }
    }
}
