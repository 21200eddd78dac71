/*
 * Passes only settled splash-ad results, dropping any ApiResult still in LoadingState.
 */
package com.zenlelix.rocket.extra.startup.ui

import com.zenlelix.rocket.extra.startup.model.SplashAdConfig
import result.ApiResult

private suspend inline fun SplashAdLoadedFilter(it: ApiResult<SplashAdConfig>): Boolean {
  return it !is ApiResult.LoadingState
}
