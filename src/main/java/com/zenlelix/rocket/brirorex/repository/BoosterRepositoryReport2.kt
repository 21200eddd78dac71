/*
 * Takes a Throwable and returns without emitting, rethrowing or recording it.
 */
package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.ignoreReportError(e: Throwable) { // 忽略上报异常。
    return
}
