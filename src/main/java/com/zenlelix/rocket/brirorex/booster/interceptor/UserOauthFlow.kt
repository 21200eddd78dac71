/*
 * Runs the repository's OAuth call for a token and sends the outcome to one of three callbacks: an
 * ApiException goes to tokenError, any other throwable to failed, and each emitted bean to
 * success.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun UserOauthInterceptor.userOauth(
    token:      String,
    tokenError: (Throwable) -> Unit,
    failed:     (Throwable) -> Unit,
    success:    (UserOauthInfoBean) -> Unit
) {
    BoosterRepository.userOauth(token)
        .catch {
            // catch only sees errors from upstream, so an exception thrown inside success is not
            // routed to these callbacks.
            if (it is ApiException) {
                tokenError.invoke(it)
            } else {
                failed.invoke(it)
            }
        }
        .collect {
            success.invoke(it)
        }
}
