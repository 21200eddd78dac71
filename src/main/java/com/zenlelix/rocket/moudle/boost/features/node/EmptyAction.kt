/*
 * Singleton no-op callback, usable wherever a zero-argument action is required.
 */
package com.zenlelix.rocket.moudle.boost.features.node

/**
 * 空动作。
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
