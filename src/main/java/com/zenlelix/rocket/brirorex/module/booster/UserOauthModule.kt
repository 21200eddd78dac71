/*
 * Resolves a user token and numeric user id from the given credential string when the module
 * starts, and reports the pair or an error through callbacks. If the configured app id matches the
 * constant, the string is parsed locally; otherwise it goes through the repository's flow and is
 * mapped to a pair. Callbacks must be registered before start, since a null callback just drops
 * the result.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketLog
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive

internal class UserOauthModule(private val otherToken: String) : Module() {

    private var onError: ((BoosterError) -> Unit)? = null
    private var onOauthSuccess: ((String, Long) -> Unit)? = null

    companion object {
        private const val APP_ID_BRIROREX = "10000"
    }

    override suspend fun onStart() {
        super.onStart()
        authUser()
    }

    private suspend fun authUser() {
        val config = BriroRex.config
        if (config?.appId == APP_ID_BRIROREX) {
            // The token is given as "<token> <userId>"
            val tokenArray = otherToken.split(" ")
            // For "abc 42" the split gives token "abc" and id 42; any parts after the second are
            // ignored, and a string with no space takes the error branch.
            if (tokenArray.size > 1) {
                val token = tokenArray[0]
                // A non-numeric second part, as in "abc x", gives null and ends with the
                // unauthenticated error.
                val id = tokenArray[1].toLongOrNull()
                if (id == null) {
                    onError?.invoke(BoosterError(BoosterErrorType.UserUnauthenticated, "User oauth error!"))
                    return
                }
                RocketLog.addLog("BriroRex userId=$id")
                onOauthSuccess?.invoke(token, id)
            } else {
                onError?.invoke(BoosterError(BoosterErrorType.UserUnauthenticated, "User oauth error!"))
            }
            // Stops the local path from also calling the repository.
            return
        }

        BoosterRepository.userOauth(otherToken).map { bean ->
            val token = bean?.token
            val id = bean?.userInfo?.userId?.toLongOrNull()
            // Throwing here sends missing fields into the catch below, so they are reported like
            // any other failure in the flow.
            if (bean == null || token == null || id == null) {
                throw NullPointerException("User token or id is null!")
            }
            Pair(token, id)
        }.catch { e ->
            if (currentCoroutineContext().isActive) {
                onError?.invoke(
                    BoosterError(
                        BoosterErrorType.UserUnauthenticated,
                        "User oauth exception!",
                        e
                    )
                )
            }
        }.collect {
            // Callbacks are skipped once the coroutine is no longer active.
            if (currentCoroutineContext().isActive) {
                val (token, id) = it
                RocketLog.addLog("TapTap userId=$id")
                onOauthSuccess?.invoke(token, id)
            }
        }
    }

    fun onError(error: ((BoosterError) -> Unit)) {
        onError = error
    }

    fun onOauthSuccess(onOauthSuccess: ((String, Long) -> Unit)) {
        this.onOauthSuccess = onOauthSuccess
    }
}
