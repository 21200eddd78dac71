/*
 * Predicate that is true for a weak listener reference once get() no longer returns a listener.
 */
package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.BoosterListener
import java.lang.ref.WeakReference

/**
 * The receiver is never read; the result depends only on the reference.
 */
private fun NullReferenceFilter.isReferenceCleared(reference: WeakReference<BoosterListener>): Boolean = reference.get() == null

internal object NullReferenceFilter : (WeakReference<BoosterListener>) -> Boolean {
    override fun invoke(reference: WeakReference<BoosterListener>): Boolean = isReferenceCleared(reference)
}
