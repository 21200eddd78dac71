/*
 * Provides a single private function object usable wherever a no-argument Unit function is
 * expected; invoking it does nothing.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

private object NoopAction : () -> Unit {
    override fun invoke(): Unit {
    }

}
