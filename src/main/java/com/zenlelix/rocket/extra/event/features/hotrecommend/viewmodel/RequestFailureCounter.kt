/*
 * Failure callback that adds one to a shared IntRef each call, ignoring the throwable.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import kotlin.jvm.internal.Ref

internal class RequestFailureCounter(
    private val requestFailedCount: Ref.IntRef
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        requestFailedCount.element++
    }
}
