/*
 * Preload failure callback: sets the shared flag so a later success is skipped.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

import kotlin.jvm.internal.Ref

internal class BoostStarterResultMarker(private val hasResult: Ref.BooleanRef): () -> Unit {

    override fun invoke() {
        if (!hasResult.element) {
            hasResult.element = true
        }
    }
}
