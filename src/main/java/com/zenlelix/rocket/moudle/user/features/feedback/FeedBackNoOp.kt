/*
 * Provides a function object whose invoke does nothing when called.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

internal object FeedBackNoOp: () -> Unit {
    override fun invoke() {

    }
}
