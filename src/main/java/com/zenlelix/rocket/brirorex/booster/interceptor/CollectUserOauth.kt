/*
 * Fetches OAuth info for a token from the repository flow, sending each result to success,
 * ApiException errors to tokenError and other upstream errors to failed.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.ApiException
import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun collectUserOauth(
    token: String,
    tokenError: (Throwable) -> Unit,
    failed: (Throwable) -> Unit,
    success: (UserOauthInfoBean?) -> Unit
) {
    BoosterRepository.userOauth(token)
        .catch {
            // Only upstream errors land here; once one is caught the flow ends, so success is not
            // called after it.
            if (it is ApiException) {
                tokenError(it)
            } else {
                failed(it)
            }
        }
        .collect {
            success(it)
        }
}
