/*
 * Returns true for any resource that is not Loading, so both success and error results pass.
 */
package com.zenlelix.rocket.extra.startup.ui

import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.startup.model.SplashAdConfig

internal suspend fun SplashAdConfigFilter(resource: Resource<SplashAdConfig>): Boolean {
    return resource !is Resource.Loading
}
