/*
 * Error handler with the shape of a Flow.catch handler for the UserLifeTime result flow. It drops
 * the throwable without emitting, so collectors see only normal completion and no fallback value.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
internal val LifeTimeErrorHandler: suspend (
    FlowCollector<ApiResult<List<UserLifeTime>>>,
    Throwable,
) -> Unit = { _, _ -> }
