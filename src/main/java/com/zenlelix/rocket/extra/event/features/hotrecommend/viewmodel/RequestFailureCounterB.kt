/*
 * Adds one to the shared IntRef on every failure; the throwable itself is not inspected.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import kotlin.jvm.internal.Ref

internal class RequestFailureCounterB(
    private val requestFailedCount: Ref.IntRef
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        requestFailedCount.element++
    }
}
