/*
 * Each failure passed in raises the shared IntRef by one; the throwable is ignored.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import kotlin.jvm.internal.Ref

internal class RequestFailureCounterC(
    private val requestFailedCount: Ref.IntRef
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        requestFailedCount.element++
    }
}
