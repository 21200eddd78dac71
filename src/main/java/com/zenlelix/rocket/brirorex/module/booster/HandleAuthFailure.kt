/*
 * Routes an auth failure to a module callback, and does nothing once the calling coroutine is no
 * longer active.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.Errno
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend fun NodeAuthModule.handleAuthFailure(throwable: Throwable, onFailed: (suspend (Throwable) -> Unit)?) {
    if (!currentCoroutineContext().isActive) {
        return
    }
    // An ApiException whose errno matches UNAUTHENTICATED becomes UserUnauthenticated and is
    // tested first, so onFailed never receives it.
    if (throwable is ApiException && throwable.result?.errno == Errno.UNAUTHENTICATED.value) {
        onError?.invoke(BoosterError(BoosterErrorType.UserUnauthenticated, throwable.transToLog()))
    } else {
        // Any other throwable goes to onFailed when one is given. Otherwise it goes to onError as
        // AuthNodeFailed with the throwable attached.
        if (onFailed != null) {
            onFailed(throwable)
        } else {
            onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, throwable.transToLog(), throwable))
        }
    }
}
