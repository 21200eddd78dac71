/*
 * Fetches a booster start configuration for a game and reports the result through three registered
 * callbacks. Callers register the callbacks, then call boosterStart from a coroutine. It checks
 * the id, collects the repository flow, and sends each emitted bean or upstream exception to one
 * callback. Cancellation suppresses the unauthenticated error and any emitted result.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.BoosterStartBean
import com.zenlelix.rocket.brirorex.repository.api.Errno
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive

class BoosterStartModule : Module() {

    private var onError: ((error: BoosterError) -> Unit)? = null
    /**
     * Because this is lateinit rather than nullable, it must be registered before a bean with
     * packages arrives. Otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var onSuccess: ((config: BoosterStartBean) -> Unit)
    private var onLog: ((msg: String) -> Unit)? = null

    suspend fun boosterStart(gameId: Long) {
        // Zero and negative ids are rejected before any repository call. For example, gameId 0
        // yields GetGameConfigFailed with "game id illegal".
        if (gameId <= 0L) {
            onError?.invoke(
                BoosterError(
                    BoosterErrorType.GetGameConfigFailed,
                    "game id illegal"
                )
            )
            return
        }
        BoosterRepository
            .boosterStart(gameId)
            .catch {
                // catch only sees exceptions thrown upstream of it, so a throw from the callbacks
                // inside collect is not handled here. An ApiException with the UNAUTHENTICATED
                // errno becomes UserUnauthenticated without the cause. Any other throwable becomes
                // GetGameConfigFailed and carries the throwable.
                if (it is ApiException && it.result?.errno == Errno.UNAUTHENTICATED.value) {
                    // Only this branch checks for cancellation, so an unauthenticated error is
                    // dropped silently once the coroutine is cancelled.
                    if (!currentCoroutineContext().isActive) {
                        return@catch
                    }
                    onError?.invoke(
                        BoosterError(
                            BoosterErrorType.UserUnauthenticated,
                            transToLog(it)
                        )
                    )
                } else {
                    onError?.invoke(
                        BoosterError(
                            BoosterErrorType.GetGameConfigFailed,
                            transToLog(it),
                            it
                        )
                    )
                }
            }
            .collect {
                // A bean that arrives after cancellation is discarded and triggers no callback.
                if (!currentCoroutineContext().isActive) {
                    return@collect
                }
                if (it == null) {
                    onError?.invoke(
                        BoosterError(
                            BoosterErrorType.GetGameConfigFailed,
                            "BoosterStartBean is null!",
                            null
                        )
                    )
                } else if (it.packageList.isNullOrEmpty()) {
                    onError?.invoke(
                        BoosterError(
                            BoosterErrorType.GetGameConfigFailed,
                            "BoosterStartBean packageList is null or empty!",
                            null
                        )
                    )
                } else {
                    // The safe call skips argument evaluation, so the bean is serialized to JSON
                    // only when onLog is set.
                    onLog?.invoke("boosterStart:${GsonUtils.toJson(it)}")
                    onSuccess.invoke(it)
                }
            }
    }

    fun onError(error: (error: BoosterError) -> Unit) {
        this.onError = error
    }

    fun onLog(log: (msg: String) -> Unit) {
        this.onLog = log
    }

    fun onSuccess(successCallBack: (config: BoosterStartBean) -> Unit) {
        this.onSuccess = successCallBack
    }
}
